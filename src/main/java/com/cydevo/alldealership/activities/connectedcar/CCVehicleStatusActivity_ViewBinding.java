/*
 * Connects CCVehicleStatusActivity's view fields to views found by resource id in the source view,
 * and routes clicks on view_btn to onClickViewBtn. The constructor does all the lookups and
 * wiring, and unbind reverses them once.
 */
package com.cydevo.alldealership.activities.connectedcar;

import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydevo.centralavenue.R;

public class CCVehicleStatusActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private CCVehicleStatusActivity target;

    /**
     * Kept only so unbind can remove the click listener from the button.
     */
    private View viewBtnView;

    public CCVehicleStatusActivity_ViewBinding(final CCVehicleStatusActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an exception naming the field if the id is missing or
        // the view has another type.
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'ivBackground'", AppCompatImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.vehicleStatusTv = Utils.findRequiredViewAsType(source, R.id.vehicle_status_tv, "field 'vehicleStatusTv'", TextView.class);
        target.fuelLevelTv = Utils.findRequiredViewAsType(source, R.id.fuel_level_tv, "field 'fuelLevelTv'", TextView.class);
        target.batteryLevelTv = Utils.findRequiredViewAsType(source, R.id.battery_level_tv, "field 'batteryLevelTv'", TextView.class);
        target.activityCodesTv = Utils.findRequiredViewAsType(source, R.id.activity_codes_tv, "field 'activityCodesTv'", TextView.class);
        target.batteryConditionTv = Utils.findRequiredViewAsType(source, R.id.battery_condition_tv, "field 'batteryConditionTv'", TextView.class);
        target.fuelConditionTv = Utils.findRequiredViewAsType(source, R.id.fuel_condition_tv, "field 'fuelConditionTv'", TextView.class);
        target.fuelIcon = Utils.findRequiredViewAsType(source, R.id.fuel_icon, "field 'fuelIcon'", AppCompatImageView.class);
        target.batteryIcon = Utils.findRequiredViewAsType(source, R.id.battery_icon, "field 'batteryIcon'", AppCompatImageView.class);
        target.warningIcon = Utils.findRequiredViewAsType(source, R.id.warning_icon, "field 'warningIcon'", AppCompatImageView.class);
        target.vehStatusIv = Utils.findRequiredViewAsType(source, R.id.veh_status_iv, "field 'vehStatusIv'", AppCompatImageView.class);
        target.mapThemeSwitch = Utils.findRequiredViewAsType(source, R.id.map_theme_switch, "field 'mapThemeSwitch'", Switch.class);
        target.switchSatTv = Utils.findRequiredViewAsType(source, R.id.switch_sat_tv, "field 'switchSatTv'", TextView.class);
        target.switchRoadTv = Utils.findRequiredViewAsType(source, R.id.switch_road_tv, "field 'switchRoadTv'", TextView.class);
        // The button is looked up once as a plain View and then cast, because it serves both as a
        // field and as the click source.
        view = Utils.findRequiredView(source, R.id.view_btn, "field 'viewBtn' and method 'onClickViewBtn'");
        target.viewBtn = Utils.castView(view, R.id.view_btn, "field 'viewBtn'", Button.class);
        viewBtnView = view;
        // ButterKnife's debouncing listener drops rapid repeated clicks before they reach
        // onClickViewBtn.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickViewBtn(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        CCVehicleStatusActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding forgets the activity before clearing its fields, so any later unbind call
        // throws.
        this.target = null;

        target.ivBackground = null;
        target.toolbar = null;
        target.tvToolbarTitle = null;
        target.vehicleStatusTv = null;
        target.fuelLevelTv = null;
        target.batteryLevelTv = null;
        target.activityCodesTv = null;
        target.batteryConditionTv = null;
        target.fuelConditionTv = null;
        target.fuelIcon = null;
        target.batteryIcon = null;
        target.warningIcon = null;
        target.vehStatusIv = null;
        target.mapThemeSwitch = null;
        target.switchSatTv = null;
        target.switchRoadTv = null;
        target.viewBtn = null;

        // Removing the listener stops the button from keeping a reference to this binding and,
        // through it, to the activity.
        viewBtnView.setOnClickListener(null);
        viewBtnView = null;
    }
}
