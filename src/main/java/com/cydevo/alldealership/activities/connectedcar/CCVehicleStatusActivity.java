/*
 * Shows the connected car's latest status (running or stopped, fuel, battery, active codes) and
 * its position on a map, and keeps these current by polling. onCreate loads the first status at
 * once and starts a Handler chain, refreshTask, that repeats the request every 20 s while the car
 * is running or every 60 s while it is stopped. Each successful GET_VEHICLE_STATUS response
 * reaches onApiResponse, and showVehicleStatus then updates the views, stores the coordinates in
 * PrefsStore and asks for the map. onMapReady and the theme switch both end in applyMapTheme,
 * which reads the MAP_THEME preference, sets the map type and switch colours, and redraws the
 * marker.
 */
package com.cydevo.alldealership.activities.connectedcar;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import locale.LocaleWrapper;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.cydevo.alldealership.AppController;
import com.cydevo.alldealership.activities.dashboard.BaseActivity;
import com.cydevo.alldealership.model.VehicleStatusData;
import com.cydevo.alldealership.modelapi.VehicleStatusResponse;
import com.cydevo.centralavenue.R;

import java.util.ArrayList;

import listeners.ApiResponseListener;

import network.ApiRequest;
import network.NetworkChecker;

import errors.ApiError;

import prefs.PrefsStore;

import retrofit2.Response;

import utils.AppConfigLoader;
import utils.AppUtils;
import utils.ImageLoader;
import utils.ListUtils;

public class CCVehicleStatusActivity extends AppCompatActivity implements ApiResponseListener, OnMapReadyCallback {

    @BindView(R.id.background)
    AppCompatImageView ivBackground;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;

    @BindView(R.id.vehicle_status_tv)
    TextView vehicleStatusTv;

    @BindView(R.id.fuel_level_tv)
    TextView fuelLevelTv;

    @BindView(R.id.battery_level_tv)
    TextView batteryLevelTv;

    @BindView(R.id.activity_codes_tv)
    TextView activityCodesTv;

    @BindView(R.id.battery_condition_tv)
    TextView batteryConditionTv;

    @BindView(R.id.fuel_condition_tv)
    TextView fuelConditionTv;

    @BindView(R.id.fuel_icon)
    AppCompatImageView fuelIcon;

    @BindView(R.id.battery_icon)
    AppCompatImageView batteryIcon;

    @BindView(R.id.warning_icon)
    AppCompatImageView warningIcon;

    @BindView(R.id.veh_status_iv)
    AppCompatImageView vehStatusIv;

    @BindView(R.id.map_theme_switch)
    Switch mapThemeSwitch;

    @BindView(R.id.switch_sat_tv)
    TextView switchSatTv;

    @BindView(R.id.switch_road_tv)
    TextView switchRoadTv;

    @BindView(R.id.view_btn)
    Button viewBtn;

    /**
     * Null until the first onMapReady, so the switch listener checks it before calling
     * applyMapTheme, which dereferences it.
     */
    private GoogleMap map;
    /**
     * Both start at 0.0, and addLocationMarker treats either one being 0.0 as "no location".
     */
    double latitude, longitude;
    String markerTitle;
    String mapTheme;
    /**
     * These theme values are stored under MAP_THEME and compared without regard to case.
     */
    private final String satelliteTheme = "satellite";
    private final String roadTheme = "road";

    /**
     * These are both the text shown in vehicleStatusTv and the only values of vehicleState that
     * refreshTask acts on.
     */
    private final String statusRunning = "Running";
    private final String statusStopped = "Stopped";

    private Context context;
    /**
     * Delay in milliseconds before the next poll: 20000 is 20 s; refreshTask sets 60000 (60 s)
     * while the car is stopped.
     */
    private int refreshInterval = 20000;
    /**
     * Stays empty until a response reports vehicleRunning as "on" or "off"; any other value keeps
     * the previous state.
     */
    private String vehicleState = "";

    /**
     * The no-argument Handler uses the looper of the thread that creates the activity, so
     * refreshTask runs on that thread.
     */
    private Handler refreshHandler = new Handler();

    // Polls more often while the vehicle is running; stops polling while the state is unknown.
    private Runnable refreshTask = new Runnable() {

        @Override
        public void run() {

            // The state read here comes from the last response already handled, not from the fetch
            // started below, because that request completes asynchronously. Example: last state
            // Running, so the next poll is 20 s later; Stopped gives 60 s.
            if(vehicleState.equalsIgnoreCase(statusRunning)){

                refreshInterval = 20000;
                fetchVehicleStatus();
                scheduleRefresh();

            } else if(vehicleState.equalsIgnoreCase(statusStopped)){

                refreshInterval = 60000;
                fetchVehicleStatus();
                scheduleRefresh();
            }
        }
    };

    /**
     * Only the first list element is used. Any exception is printed and swallowed, so views set
     * before the failing step keep their new values and later ones keep their old values.
     */
    private void showVehicleStatus( ArrayList<VehicleStatusData> vehicleStatusList) {

        try {

            if (ListUtils.isNotEmpty(vehicleStatusList) && vehicleStatusList.size()>0) {

                VehicleStatusData vehicleStatusData = vehicleStatusList.get(0);

                // A null vehicleRunning throws here and ends the update through the catch below.
                if(vehicleStatusData.getVehicleRunning().equalsIgnoreCase("on")){
                    vehicleState = statusRunning;
                    vehicleStatusTv.setText(statusRunning);
                    vehStatusIv.setImageResource(R.drawable.iconspeedingcarblack);

                } else if(vehicleStatusData.getVehicleRunning().equalsIgnoreCase("off")){

                    vehicleState = statusStopped;
                    vehicleStatusTv.setText(statusStopped);
                    vehStatusIv.setImageResource(R.drawable.iconstoppedcar);
                }

                activityCodesTv.setText(vehicleStatusData.getActiveCodes());

                Double batteryLevel = vehicleStatusData.getBatteryLevel();
                Double fuelLevel = vehicleStatusData.getFuelLevel();
                // parseDouble throws on a null or non-numeric coordinate, which skips the
                // preference writes, the level texts, the icons and the map refresh below.
                latitude = Double.parseDouble(vehicleStatusData.getCurrentLatitude());
                longitude = Double.parseDouble(vehicleStatusData.getCurrentLongitude());
                // the geofence screen centres on the car's last known position
                PrefsStore.put(context, "CURRENT_LAT", vehicleStatusData.getCurrentLatitude(), PrefsStore.PrefType.STRING);
                PrefsStore.put(context, "CURRENT_LOG", vehicleStatusData.getCurrentLongitude(), PrefsStore.PrefType.STRING);

                // Boxed Doubles go through String.valueOf(Object), so a missing level is shown as
                // the text "null".
                fuelLevelTv.setText(String.valueOf(fuelLevel));
                batteryLevelTv.setText(String.valueOf(batteryLevel));

                // The bitmap is loaded whatever the icon name; the condition text changes only for
                // a non-null name, where the red pump file means low and any other name means
                // good.
                fuelIcon.setImageBitmap(AppConfigLoader.loadBitmap(context, vehicleStatusData.getFuelLevelIcon()));
                if (vehicleStatusData.getFuelLevelIcon() != null) {
                    if (vehicleStatusData.getFuelLevelIcon().equalsIgnoreCase("iconGasPumpRed.png")) {
                        fuelConditionTv.setText(getString(R.string.low));
                    } else {
                        fuelConditionTv.setText(getString(R.string.good));
                    }
                }

                // Same rule as fuel: the red battery file name means low, any other non-null name
                // good, and a null name leaves the text unchanged.
                batteryIcon.setImageBitmap(AppConfigLoader.loadBitmap(context, vehicleStatusData.getBatteryLevelIcon()));
                if (vehicleStatusData.getBatteryLevelIcon() != null) {
                    if (vehicleStatusData.getBatteryLevelIcon().equalsIgnoreCase("iconBatteryRed.png")) {
                        batteryConditionTv.setText(getString(R.string.low));
                    } else {
                        batteryConditionTv.setText(getString(R.string.good));
                    }
                }

                warningIcon.setImageBitmap(AppConfigLoader.loadBitmap(context, vehicleStatusData.getActiveCodesIcon()));

                // This runs after every successful poll, so onMapReady and applyMapTheme run again
                // each time, and each run replaces the marker.
                loadMapFragment();
            }

        } catch(Exception ex){
            ex.printStackTrace();

        }
    }

    /**
     * Each run of refreshTask schedules the next one, so the call in initViews starts a single
     * chain, which ends when neither state matches or when onDestroy removes it.
     */
    private void scheduleRefresh() {

        refreshHandler.postDelayed(refreshTask, refreshInterval);
    }

    public CCVehicleStatusActivity() {

        super();
    }

    @OnClick(R.id.view_btn)
    public void onClickViewBtn (View v) {

        // viewBtn is set to GONE in initViews, and nothing here makes it visible again.
        startActivity(new Intent(context, CCTripHistoryActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and context must be set before
        // initViews, which uses it for the request and the preferences.
        setContentView(R.layout.cc_vehicle_status_activity);
        context = this;
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_arrow_half);

        // The dialog is hidden for every GET_VEHICLE_STATUS response, whatever its status. Without
        // network no request is sent, and requestVehicleStatus hides it.
        AppUtils.showProgress(context, getString(R.string.please_wait), false);
        initViews();

        // setChecked inside applyMapTheme fires this listener only when the checked state changes.
        // The listener then writes the same theme and calls applyMapTheme again, which finds the
        // switch already set, so the call chain stops there.
        mapThemeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    PrefsStore.put(context, "MAP_THEME", roadTheme, PrefsStore .PrefType.STRING);
                } else {
                    PrefsStore.put(context, "MAP_THEME", satelliteTheme, PrefsStore .PrefType.STRING);
                }
                if (map != null) {
                    applyMapTheme();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int id = item.getItemId();
        // The toolbar's up arrow, id android.R.id.home, acts as the back button.
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void setToolbarTitle() {

        tvToolbarTitle.setText(getString(R.string.vehicle_status));
    }

    private void initViews () {

        viewBtn.setVisibility(View.GONE);
        loadBackground();
        setToolbarTitle();
        // The first poll is immediate; the chained ones start 20 s later.
        fetchVehicleStatus();
        scheduleRefresh();
    }

    private void fetchVehicleStatus() {

        String customerId = (String) PrefsStore.get(context, "CUSTOMER_ID", null, PrefsStore .PrefType.STRING);
        Log.d("vehicleStatus", "vehicleStatus URL" + "https://api.vendor.example/app/v1/conx/GetVehicleStatus.aspx?mode=json&a=SERVERID");
        // The template URL goes through BaseActivity.updateUrl before the request, and both forms
        // are logged.
        String url = BaseActivity.updateUrl("https://api.vendor.example/app/v1/conx/GetVehicleStatus.aspx?mode=json&a=SERVERID", context);
        Log.d("vehicleStatus", "vehicleStatus URL after url update: " + url);
        requestVehicleStatus(url);
    }

    private void requestVehicleStatus(String url) {

        AppUtils.hideKeyboard(context);
        // Without a network connection the user sees a toast, the dialog closes, and no response
        // callback follows for this attempt.
        if (NetworkChecker.getInstance().isConnected(context)) {
            Log.d("vehicleStatus", "URL " + url);
            // The result comes back to onApiResponse, tagged GET_VEHICLE_STATUS, because this
            // activity is passed as the listener.
            new ApiRequest().execute(AppController.getInstance().getApiService().myVehicleStatus(url), null, AppUtils.RequestType.GET_VEHICLE_STATUS, this);
        } else {
            Toast.makeText(context, getString(R.string.error_no_internet), Toast.LENGTH_LONG).show();
            AppUtils.hideProgress();
        }
    }

    private void loadMapFragment() {

        // The map lives in a framework MapFragment in the layout, and getMapAsync later calls
        // onMapReady with the map.
        MapFragment mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    private void addLocationMarker() {

        // Example: latitude 0.0 with longitude 12.5 shows the toast, and the map is not cleared,
        // so any earlier marker stays.
        if(latitude != 0.0 && longitude != 0.0) {

            final LatLng latLng = new LatLng(latitude, longitude);
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(latLng)
                    .title(markerTitle)
                    .anchor(0.5f, 0.5f);
            // The map is cleared first, so only the car's latest position is marked.
            map.clear();
            map.addMarker(markerOptions);

            // Zoom level 16 is a street-level view centred on the car.
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16F));
        } else {
            Toast.makeText(context, getString(R.string.location_not_available), Toast.LENGTH_SHORT).show();
        }

    }

    private void applyMapTheme() {

        // The theme is read from preferences on each call, so a value stored by the switch
        // listener takes effect here.
        mapTheme = (String) PrefsStore.get(context, "MAP_THEME", null, PrefsStore.PrefType.STRING);
        if (mapTheme != null && mapTheme.equalsIgnoreCase(satelliteTheme)) {

            map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            mapThemeSwitch.setChecked(false);

            // Both branches set the same colour; ContextCompat is used on API 23 and later, and
            // Resources.getColor on older releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                switchSatTv.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
                switchRoadTv.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));

            } else {

                switchSatTv.setTextColor(getResources().getColor(R.color.colorWhite));
                switchRoadTv.setTextColor(getResources().getColor(R.color.colorWhite));
            }

        } else if (mapTheme != null && mapTheme.equalsIgnoreCase(roadTheme)) {

            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            mapThemeSwitch.setChecked(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                switchSatTv.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
                switchRoadTv.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));

            } else {

                switchSatTv.setTextColor(getResources().getColor(R.color.colorBlack));
                switchRoadTv.setTextColor(getResources().getColor(R.color.colorBlack));
            }

        } else {

            // No stored theme yet: default to satellite and remember it
            map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            PrefsStore.put(context, "MAP_THEME", satelliteTheme, PrefsStore .PrefType.STRING);
            mapThemeSwitch.setChecked(false);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                switchSatTv.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
                switchRoadTv.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));

            } else {

                switchSatTv.setTextColor(getResources().getColor(R.color.colorWhite));
                switchRoadTv.setTextColor(getResources().getColor(R.color.colorWhite));
            }
        }

        // The marker is placed again after the map type is set, on every theme change as well as on
        // map readiness.
        addLocationMarker();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // The map is stored before applyMapTheme, which uses the field and not the parameter.
        this.map = googleMap;
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(true);
        applyMapTheme();
    }

    @Override
    public void onApiResponse(int status, Response response, AppUtils.RequestType requestType, ApiError error) {

        // Only GET_VEHICLE_STATUS is handled; any other request type is ignored.
        switch (requestType) {

            case GET_VEHICLE_STATUS:

                // The dialog closes before the status is checked, so a non-1 status also clears it
                // but shows no message.
                AppUtils.hideProgress();
                if (status == 1) {

                    try {
                        Log.d("getPointers", "status2 = " + status);

                        // A null body or null status string throws and ends in the generic error
                        // toast below.
                        VehicleStatusResponse vehicleStatusResponse = (VehicleStatusResponse) response.body();
                        Log.d("getPointers","status = "+status);

                        if (vehicleStatusResponse.getStatus().equalsIgnoreCase("success")) {

                            if (ListUtils.isNotEmpty(vehicleStatusResponse.getVehicleStatusList())) {

                                Log.d("getPointers","status3 = "+status);
                                showVehicleStatus(vehicleStatusResponse.getVehicleStatusList());
                            } else {
                                // An empty list leaves vehicleState unchanged, so polling keeps
                                // its current interval.
                                Toast.makeText(context, getString(R.string.trip_history_empty), Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(context, vehicleStatusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception ex) {

                        ex.printStackTrace();
                        Toast.makeText(context, getString(R.string.error_something_wrong), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            default:
                break;
        }
    }


    private void loadBackground() {

        ImageLoader.loadImage(context, ivBackground, "Background.png");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped by LocaleWrapper, so getString calls here resolve strings
        // through it.
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Polling ends with the screen.
        refreshHandler.removeCallbacks(refreshTask);
        super.onDestroy();
    }

}
