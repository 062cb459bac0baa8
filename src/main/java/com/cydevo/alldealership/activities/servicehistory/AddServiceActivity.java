/*
 * Form screen for adding a service record. A date picked into the service field, plus mileage and
 * description text, is sent as query parameters of a URL passed to the API service. Tapping the
 * service field opens a DatePickerFragment tagged "Select Date". Its result comes back through
 * onDateSet and also seeds the next picker. The save menu item loads the app config, reads the
 * stored car list JSON, builds the URL and calls postServiceHistory, which closes the screen only
 * on a successful HTTP response.
 */
package com.cydevo.alldealership.activities.servicehistory;

import android.app.DatePickerDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydevo.alldealership.AppController;
import com.cydevo.centralavenue.R;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import prefs.PrefsStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.AppConfigLoader;
import utils.DatePickerFragment;

import config.AppConfig;

public class AddServiceActivity extends androidx.appcompat.app.AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    String serviceText;
    String millageText;
    String descriptionText;
    private Context context;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edit_service_text)
    EditText editServiceText;
    @BindView(R.id.edit_millage_text)
    EditText editMillageText;
    @BindView(R.id.edit_description_text)
    EditText editDescriptionText;
    /**
     * Last date chosen in the picker, written as year-month-day without zero padding. It is null
     * until a date is picked and is passed back to the picker as its "DATE" argument.
     */
    private String selectedDate;

    /**
     * The toast and finish run only for a successful HTTP response; an error status code shows the
     * error toast and keeps the form, and failures are only logged.
     */
    private void postServiceHistory(String serviceUrl) {

        Log.d("ServiceUrl", "addServiceHistory: " + serviceUrl);
        // The call is asynchronous. On Android, Retrofit delivers these callbacks on the main
        // thread, so they can touch views and show toasts directly.
        AppController.getInstance().getApiService().addServiceHistory(serviceUrl)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Log.d("Response", "onResponse: " + response.toString());
                        if (!response.isSuccessful()) {
                            Toast.makeText(AddServiceActivity.this.context, getString(R.string.error_something_wrong), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(AddServiceActivity.this.context, "success", Toast.LENGTH_SHORT).show();
                        editServiceText.setText("");
                        editDescriptionText.setText("");
                        editMillageText.setText("");
                        AddServiceActivity.this.finish();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.d("Response", "onResponse: " + t.toString());
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_service);
        ButterKnife.bind(this);

        this.context = this;
        serviceText = editServiceText.getText().toString().trim();
        millageText = editMillageText.getText().toString().trim();
        descriptionText = editDescriptionText.getText().toString().trim();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.add_service_item));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_arrow_half);
        // The toolbar's navigation arrow behaves like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Only the service field gets the date picker; its text is filled in by onDateSet.
        editServiceText.setOnClickListener(new DatePickerClickListener());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Acts only while a fragment tagged "Select Date" exists. DatePicker months are zero-based,
     * hence the +1: year Y, month index 0 and day 5 become "Y-1-5", with no zero padding.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        if (getSupportFragmentManager().findFragmentByTag("Select Date") != null) {
            month = month + 1;
            selectedDate = String.valueOf(year) + "-" + String.valueOf(month) + "-" + String.valueOf(day);
            editServiceText.setText(String.valueOf(year) + "-" + String.valueOf(month) + "-" + String.valueOf(day));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            if(editServiceText.getText().toString().trim().isEmpty() && editDescriptionText.getText().toString().trim().isEmpty() && editMillageText.getText().toString().trim().isEmpty()) {
                Toast.makeText(context,getString(R.string.fields_should_not_be_empty),Toast.LENGTH_SHORT).show();
            } else {
                // Refreshes the shared static AppConfig.config before use, because both the
                // preference key and the URL's "a" parameter use its app-specific id.
                AppConfig.config = AppConfigLoader.load(context);
                String carListJson =
                        (String) PrefsStore.get(
                                this,
                                "MY_CAR_LIST_" + AppConfig.config.getAppSpecificId(),
                                null,
                                PrefsStore.PrefType.STRING);
                // When no car list is stored, saving does nothing: no request is sent and no
                // message is shown.
                if (carListJson != null) {
                    try {
                        // Only the first car in the stored array supplies the VIN. Malformed JSON,
                        // an empty array or a missing "VIN" key throws JSONException, which is
                        // only logged.
                        JSONArray jsonArray = new JSONArray(carListJson);
                        JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                        String vinText = jsonObject.getString("VIN");
                        // The app id replaces the SERVERID placeholder. The sd, d, v and m
                        // parameters carry the date, description, VIN and mileage, and the three
                        // form texts are percent-encoded with Uri.encode.
                        String serviceUrl = "https://api.service-portal.example/app/v1/PostService.aspx?a=SERVERID"
                                .replaceAll("SERVERID", String.valueOf(AppConfig.config.getAppSpecificId()))
                                + "&sd=" + Uri.encode(editServiceText.getText().toString().trim())
                                + "&d=" + Uri.encode(editDescriptionText.getText().toString().trim())
                                + "&v=" + vinText
                                + "&m=" + Uri.encode(editMillageText.getText().toString().trim());
                        postServiceHistory(serviceUrl);
                        Log.d("AddService", "onOptionsItemSelected: " + serviceUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Always defers to the superclass, so the save item is not reported as consumed here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Acts only on clicks from the service field. It opens the picker with the current selection
     * and the max date restriction, under the tag that onDateSet checks for.
     */
    private class DatePickerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.edit_service_text) {
                DatePickerFragment datePickerFragment = new DatePickerFragment();

                Bundle args = new Bundle();
                args.putString("DATE", selectedDate);
                args.putString("DATE_RESTRICTION", "DATE_RESTRICTION_MAX");
                datePickerFragment.setArguments(args);
                datePickerFragment.show(getSupportFragmentManager(), "Select Date");
            }
        }
    }
}
