/*
 * Computes miles per gallon from the trip miles and gallons typed in, and keeps the last odometer
 * reading across launches in shared preferences. onCreate inflates the layout, binds the views
 * through ButterKnife and sets up the toolbar, then initViews reads the saved odometer value into
 * the screen and attaches watchers that flag an empty gallons or trip miles field. Tapping the
 * date field or its layout opens a DatePickerFragment, whose result comes back through onDateSet.
 * The calculate button's listener first saves the odometer field, then shows trip miles divided by
 * gallons.
 */
package com.cydevo.alldealership.activities.mpgcalculator;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import locale.LocaleWrapper;

import com.cydevo.centralavenue.R;

import utils.DatePickerFragment;
import utils.DateUtils;

public class MPGCalculatorActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;
    private Context activityContext;
    @BindView(R.id.date_layout)
    RelativeLayout dateLayout;
    @BindView(R.id.cost_layout)
    RelativeLayout costLayout;
    @BindView(R.id.gallons_layout)
    RelativeLayout gallonsLayout;
    @BindView(R.id.veh_miles_layout)
    RelativeLayout vehMilesLayout;
    @BindView(R.id.trip_miles_layout)
    RelativeLayout tripMilesLayout;
    @BindView(R.id.date)
    EditText etDate, etCost, etGallons, etVehMiles, etTripMiles;
    @BindView(R.id.calculate_btn)
    Button btnCalculate;
    @BindView(R.id.text_mpg)
    TextView textMpg;
    @BindView(R.id.last_filled_Miles)
    TextView textMile;
    /**
     * Read once in initViews; a new reading saved by the calculate button does not update it or
     * the label until the activity is created again.
     */
    private float savedOdometerMiles;
    /**
     * Null until a date is picked, so the first picker opens with a null "DATE" argument.
     */
    private String selectedDate;

    private void initViews() {

        setToolbarTitle();
        btnCalculate.setOnClickListener(new CalculateClickListener());

        // Same file and "miles" key that CalculateClickListener writes; 0 is the default when
        // nothing was saved yet.
        SharedPreferences prefs = getSharedPreferences("OdometerMiles", MODE_PRIVATE);
        savedOdometerMiles = prefs.getFloat(
                "miles", 0);

        // Float concatenation means an unset value shows as "0.0 miles".
        textMile.setText(getString(R.string.last_filled_up_at) + savedOdometerMiles + " miles");

        // Only a positive reading prefills the field, so a missing or zero value leaves it empty.
        if (savedOdometerMiles > 0) {
            etVehMiles.setText("" + savedOdometerMiles);
        }
        TextWatcher mTextEditorWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            public void afterTextChanged(Editable s) {


                // Both checks run whenever any of the three watched fields changes, so editing the
                // date can mark an empty gallons field as an error.
                if (etGallons.getText().toString().trim().isEmpty()) {
                    etGallons.setError(getString(R.string.field_should_not_empty));
                }

                if (etTripMiles.getText().toString().trim().isEmpty()) {
                    etTripMiles.setError(getString(R.string.field_should_not_empty));
                }

            }
        };

        TextWatcher calculateWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        // One watcher instance is shared by all three fields.
        etDate.addTextChangedListener(mTextEditorWatcher);
        etGallons.addTextChangedListener(mTextEditorWatcher);
        etTripMiles.addTextChangedListener(mTextEditorWatcher);


    }

    @OnClick({R.id.date, R.id.date_layout})
    public void onClickDateLayout(View view) {
        //Date picker
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        Bundle bundle = new Bundle();
        // Passes the last picked date back so the picker can reopen on it.
        bundle.putString("DATE", selectedDate);
        bundle.putString("DATE_RESTRICTION", "DATE_RESTRICTION_MAX");
        datePickerFragment.setArguments(bundle);
        // This tag must match the one onDateSet looks up.
        datePickerFragment.show(getSupportFragmentManager(), "Select Date");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpgcalculator_activity);
        // Must be set before initViews, because setToolbarTitle reads it.
        activityContext = MPGCalculatorActivity.this;
        // Bound fields are null until this call, so it has to come before setSupportActionBar and
        // initViews.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //Enabling the back button on the toolbar
        getSupportActionBar().setDisplayShowTitleEnabled(false);  //you will see that there is no title in the toolbar
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_arrow_half); //Replaces the up indicator with a custom drawable

        initViews();

    }


    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

        // Only acts when the picker shown under the "Select Date" tag is still attached.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("Select Date");

        if (fragment != null) {
            // The picker's month is zero-based, hence the +1; no zero padding, so month index 2
            // and day 5 give a value ending in "-3-5".
            selectedDate = year + "-" + (month + 1) + "-" + dayOfMonth;
            etDate.setText(dayOfMonth + " " + DateUtils.getMonthName(month + 1) + ", " + year);
        }
    }

    private class CalculateClickListener implements View.OnClickListener {

        public CalculateClickListener() {
        }

        @Override
        public void onClick(View v) {

            // The listener is only attached to the calculate button, but it still acts only for
            // that id.
            if (v.getId() == R.id.calculate_btn) {
                // The odometer value is saved before the MPG check, so it persists even when trip
                // miles or gallons are empty. It is not trimmed here, and text that is not a
                // number (".", "-" or spaces) is not saved.
                if (!etVehMiles.getText().toString().isEmpty()) {
                    try {
                        SharedPreferences.Editor editor = getSharedPreferences("OdometerMiles", MODE_PRIVATE).edit();
                        editor.putFloat("miles", Float.parseFloat(etVehMiles.getText().toString()));
                        editor.apply();
                    } catch (NumberFormatException e) {
                        // not a number: the reading is not saved
                    }
                }


                if (!etTripMiles.getText().toString().isEmpty() && !etGallons.getText().toString().isEmpty()) {


                    // Worked number: 300 trip miles over 10 gallons shows "30.0". Gallons of 0
                    // gives Infinity, or NaN when trip miles is also 0, instead of an exception.
                    // Text that is not a number gives no result, as an empty field does.
                    try {
                        String mpg = String.valueOf(Float.parseFloat(etTripMiles.getText().toString().trim()) / (Float.parseFloat(etGallons.getText().toString().trim())));

                        textMpg.setText(mpg);
                    } catch (NumberFormatException e) {
                        // not a number: no result
                    }
                }

            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                // The toolbar's up arrow behaves like the system back button.
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setToolbarTitle() {

        String toolbarTitle = activityContext.getString(R.string.mpg_calculator);
        tvToolbarTitle.setText(toolbarTitle);

    }


    @Override
    protected void attachBaseContext(Context base) {
        // Resources for this activity, including the getString calls above, resolve through the
        // context returned by LocaleWrapper.wrap.
        super.attachBaseContext(LocaleWrapper.wrap(base));
    }


}
