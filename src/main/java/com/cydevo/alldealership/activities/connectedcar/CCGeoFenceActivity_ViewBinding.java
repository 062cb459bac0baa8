/*
 * Connects the activity's annotated view fields to views in its inflated layout and wires the Set
 * button to onClickSetBtn. The constructor finds each required view by id and casts it, failing
 * with the field's description if the view is missing or has the wrong type. unbind nulls every
 * field and detaches the click listener, and it can run only once per binding.
 */
package com.cydevo.alldealership.activities.connectedcar;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydevo.centralavenue.R;

public class CCGeoFenceActivity_ViewBinding implements Unbinder {
    private CCGeoFenceActivity target;

    /**
     * Kept so that unbind can detach the click listener from the Set button.
     */
    private View viewSetBtn;

    public CCGeoFenceActivity_ViewBinding(final CCGeoFenceActivity target, View source) {
        this.target = target;

        View view;
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'ivBackground'", AppCompatImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        // The description names both the field and the click method, so a missing view reports
        // both bindings that depend on it.
        view = Utils.findRequiredView(source, R.id.set_btn, "field 'setBtn' and method 'onClickSetBtn'");
        target.setBtn = Utils.castView(view, R.id.set_btn, "field 'setBtn'", Button.class);
        viewSetBtn = view;
        // The debouncing listener filters rapid repeated clicks before forwarding to
        // onClickSetBtn.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickSetBtn(clickedView);
            }
        });
        target.fenceSpinner = Utils.findRequiredViewAsType(source, R.id.fence_spinner, "field 'fenceSpinner'", Spinner.class);
        target.vehicleId = Utils.findRequiredViewAsType(source, R.id.vehicle_id, "field 'vehicleId'", TextView.class);
        target.instantTv = Utils.findRequiredViewAsType(source, R.id.instant_tv, "field 'instantTv'", TextView.class);
        target.homeTv = Utils.findRequiredViewAsType(source, R.id.home_tv, "field 'homeTv'", TextView.class);
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
        target.mapThemeSwitch = Utils.findRequiredViewAsType(source, R.id.map_theme_switch, "field 'mapThemeSwitch'", Switch.class);
        target.switchSatTv = Utils.findRequiredViewAsType(source, R.id.switch_sat_tv, "field 'switchSatTv'", TextView.class);
        target.switchRoadTv = Utils.findRequiredViewAsType(source, R.id.switch_road_tv, "field 'switchRoadTv'", TextView.class);
    }

    @Override
    public void unbind() {
        CCGeoFenceActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBackground = null;
        target.toolbar = null;
        target.tvToolbarTitle = null;
        target.setBtn = null;
        target.fenceSpinner = null;
        target.vehicleId = null;
        target.instantTv = null;
        target.homeTv = null;
        target.dateTv = null;
        target.mapThemeSwitch = null;
        target.switchSatTv = null;
        target.switchRoadTv = null;

        // Detaching the listener drops the button's reference to the activity through the
        // anonymous click handler.
        viewSetBtn.setOnClickListener(null);
        viewSetBtn = null;
    }
}
