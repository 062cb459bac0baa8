/*
 * Links MPGCalculatorActivity's annotated fields to views found under a root view, and routes
 * clicks on the date field and the date layout to onClickDateLayout. The constructor does every
 * lookup at once; unbind later nulls those fields and removes the two click listeners, and it may
 * run only once.
 */
package com.cydevo.alldealership.activities.mpgcalculator;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydevo.centralavenue.R;

public class MPGCalculatorActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which is how a second unbind call is detected.
     */
    private MPGCalculatorActivity target;

    /**
     * Kept only so unbind can remove the click listener set on it.
     */
    private View dateView;

    private View dateLayoutView;

    public MPGCalculatorActivity_ViewBinding(final MPGCalculatorActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.btnCalculate = Utils.findRequiredViewAsType(source, R.id.calculate_btn, "field 'btnCalculate'", Button.class);
        // A single lookup supplies both the field and the click target; the description string
        // names both for the required-view error message.
        view = Utils.findRequiredView(source, R.id.date, "field 'etDate' and method 'onClickDateLayout'");
        target.etDate = Utils.castView(view, R.id.date, "field 'etDate'", EditText.class);
        dateView = view;
        // DebouncingOnClickListener drops a tap that follows another too quickly, so a double tap
        // does not open two pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickDateLayout(clicked);
            }
        });
        target.etCost = Utils.findRequiredViewAsType(source, R.id.cost, "field 'etCost'", EditText.class);
        target.etGallons = Utils.findRequiredViewAsType(source, R.id.gallons, "field 'etGallons'", EditText.class);
        target.etVehMiles = Utils.findRequiredViewAsType(source, R.id.veh_miles, "field 'etVehMiles'", EditText.class);
        target.etTripMiles = Utils.findRequiredViewAsType(source, R.id.trip_miles, "field 'etTripMiles'", EditText.class);
        target.textMpg = Utils.findRequiredViewAsType(source, R.id.text_mpg, "field 'textMpg'", TextView.class);
        target.textMile = Utils.findRequiredViewAsType(source, R.id.last_filled_Miles, "field 'textMile'", TextView.class);
        view = Utils.findRequiredView(source, R.id.date_layout, "field 'dateLayout' and method 'onClickDateLayout'");
        target.dateLayout = Utils.castView(view, R.id.date_layout, "field 'dateLayout'", RelativeLayout.class);
        dateLayoutView = view;
        // Same handler as the date field, so tapping anywhere in the layout opens the picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickDateLayout(clicked);
            }
        });
        target.costLayout = Utils.findRequiredViewAsType(source, R.id.cost_layout, "field 'costLayout'", RelativeLayout.class);
        target.gallonsLayout = Utils.findRequiredViewAsType(source, R.id.gallons_layout, "field 'gallonsLayout'", RelativeLayout.class);
        target.vehMilesLayout = Utils.findRequiredViewAsType(source, R.id.veh_miles_layout, "field 'vehMilesLayout'", RelativeLayout.class);
        target.tripMilesLayout = Utils.findRequiredViewAsType(source, R.id.trip_miles_layout, "field 'tripMilesLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MPGCalculatorActivity target = this.target;
        // A second call finds target already null and throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvToolbarTitle = null;
        target.btnCalculate = null;
        target.etDate = null;
        target.etCost = null;
        target.etGallons = null;
        target.etVehMiles = null;
        target.etTripMiles = null;
        target.textMpg = null;
        target.textMile = null;
        target.dateLayout = null;
        target.costLayout = null;
        target.gallonsLayout = null;
        target.vehMilesLayout = null;
        target.tripMilesLayout = null;

        // The anonymous listeners hold the activity, so removing them lets the views stop
        // referencing it.
        dateView.setOnClickListener(null);
        dateView = null;
        dateLayoutView.setOnClickListener(null);
        dateLayoutView = null;
    }
}
