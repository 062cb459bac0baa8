/*
 * Lets the user choose a geofence radius of 1 to 5 miles and a center point on a map, then sends
 * both to a server to set a fence on the vehicle. The fence is a HOME fence when the launching
 * intent carried an "alerts" extra, and an INSTANT fence otherwise. On create, the screen first
 * asks the server for the vehicle's existing alerts. If an alert of the matching type already
 * exists, it opens the detail screen and finishes. The map starts at the car position stored in
 * preferences. The shared latitude and longitude fields follow the camera center, so the point
 * centered when Set is tapped is the one submitted. A fused location client keeps the device's
 * latest fix, and the map switch can jump the camera to it.
 */
package com.cydevo.alldealership.activities.connectedcar;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.cydevo.alldealership.AppController;
import com.cydevo.alldealership.activities.dashboard.BaseActivity;
import com.cydevo.alldealership.model.CarDetailsData;
import com.cydevo.alldealership.model.ManageAlertsData;
import com.cydevo.alldealership.modelapi.ManageAlertsResponse;
import com.cydevo.centralavenue.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import listeners.ApiResponseListener;

import network.ApiRequest;
import network.NetworkChecker;

import prefs.PrefsStore;

import errors.ApiError;

import retrofit2.Response;

import utils.AppUtils;
import utils.CarListStore;
import utils.ImageLoader;
import utils.ListUtils;

public class CCGeoFenceActivity extends AppCompatActivity implements
        AdapterView.OnItemSelectedListener, ApiResponseListener, OnMapReadyCallback {

    /**
     * Index 0 is a prompt, so spinner position N maps to a radius of N miles in onItemSelected,
     * and position 0 leaves fenceRadius as it was.
     */
    private static final String [] fenceRadiusOptions = {"Select Fence Radius", "1 Mile from Center",
            "2 Miles from Center", "3 Miles from Center", "4 Miles from Center", "5 Miles from Center"};

    @BindView(R.id.background) AppCompatImageView ivBackground;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_title) TextView tvToolbarTitle;
    @BindView(R.id.set_btn) Button setBtn;
    @BindView(R.id.fence_spinner) Spinner fenceSpinner;
    @BindView(R.id.vehicle_id) TextView vehicleId;
    @BindView(R.id.instant_tv) TextView instantTv;
    @BindView(R.id.home_tv) TextView homeTv;
    @BindView(R.id.date_tv) TextView dateTv;
    @BindView(R.id.map_theme_switch) Switch mapThemeSwitch;
    @BindView(R.id.switch_sat_tv) TextView switchSatTv;
    @BindView(R.id.switch_road_tv) TextView switchRoadTv;

    private GoogleMap googleMap;

    /**
     * Current fence center. It is overwritten by the stored car location, by both switch handlers
     * and by every camera move, and it is read when the submit URL is built. A value of exactly
     * 0.0 on either axis is treated as "no location" by moveCameraToLocation.
     */
    private double latitude, longitude;
    /**
     * Value of the "alerts" intent extra: null means INSTANT mode and non-null means HOME mode,
     * for labels, the URL type and which existing alert triggers the detail screen.
     */
    private String alertsType;
    /**
     * Latest device fix written by the location callback; both stay 0.0 until the first result
     * arrives, which useLastKnownLocation treats as unavailable.
     */
    private Double lastLatitude = 0.0, lastLongitude = 0.0;
    /**
     * An empty fenceRadius means no radius has been chosen yet, and the Set button will not submit
     * until the spinner fills it. fenceType is passed as the "home" extra to the detail screen.
     */
    private String fenceRadius = "", fenceType = "home";
    private int selectedRadiusPosition = 0;
    private Context context;

    /**
     * Built together either in initScreen or in onRequestPermissionsResult; onDestroy removes
     * updates only when the client exists.
     */
    FusedLocationProviderClient fusedLocationClient;
    LocationCallback locationCallback;
    LocationRequest locationRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_geo_fence_activity);
        context = this;
        // Must run after setContentView, because the binding looks up every annotated view in the
        // inflated layout.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_arrow_half);

        // Read before initScreen, which uses alertsType to pick the visible label and is followed
        // by the alerts request whose response depends on it.
        if (getIntent() != null && getIntent().getExtras() != null)
            alertsType = getIntent().getExtras().getString("alerts");

        initScreen();

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, fenceRadiusOptions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fenceSpinner.setAdapter(adapter);
        // The spinner reports its initial position 0 to onItemSelected, which matches no case and
        // so leaves fenceRadius empty.
        fenceSpinner.setOnItemSelectedListener(this);

        mapThemeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked jumps the camera to the device's last fix; unchecked returns it to the
                // stored car location.
                if (isChecked) {
                    // Use the device's latest reported location
                    LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        Toast.makeText(context, getString(R.string.please_turn_on_location), Toast.LENGTH_SHORT).show();
                        // Unchecking here runs this listener again with false, which reloads the
                        // saved car location.
                        mapThemeSwitch.setChecked(false);
                    } else {
                        // When offline, the switch stays checked but the camera does not move.
                        if (NetworkChecker.getInstance().isConnected(context)) {
                            useLastKnownLocation();
                        }
                    }
                } else {
                    // Load last saved location
                    loadSavedLocation();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fusedLocationClient != null) {
            // Stops the updates registered with this callback, so fixes are no longer delivered to
            // the destroyed activity.
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0, the prompt, matches no case, so a radius chosen earlier is kept. For
        // example, picking "3 Miles from Center" at position 3 sets "3".
        switch (i) {
            case 1:
                fenceRadius = "1";
                break;
            case 2:
                fenceRadius = "2";
                break;
            case 3:
                fenceRadius = "3";
                break;
            case 4:
                fenceRadius = "4";
                break;
            case 5:
                fenceRadius = "5";
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1006 is the request code used by both permission requests in initScreen. When granted,
        // location updates start (the client is built here if initScreen skipped it) and the user
        // is asked to enable GPS.
        if (requestCode == 1006 && grantResults.length > 0) {
            // Only the first result is checked; both requests in initScreen ask for fine location
            // alone.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The client is still null when initScreen took the rationale branch, which skips
                // building it.
                if (fusedLocationClient == null) {
                    buildLocationRequest();
                    buildLocationCallback();
                    fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
                }
                // The callback is invoked on this looper, the one the permission result is
                // delivered on.
                fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
                // Shown after any grant, whatever the GPS state. It cannot be cancelled and has
                // only a Yes button, which opens the system location settings.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.this_application_requires_gps))
                        .setCancelable(false)
                        .setPositiveButton("Yes", (dialog, id) -> {
                            Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(myIntent, 9002);
                        });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                switch (grantResults[0]) {
                }
            }
        }
    }

    private void setBackgroundImage() {
        ImageLoader.loadImage(context, ivBackground, "Background.png");
    }

    private void setToolbarTitle() {
        tvToolbarTitle.setText("Geofence");
    }

    @OnClick(R.id.set_btn) public void onClickSetBtn(View view) {
        // The radius is saved under FENCE_RADIUS before the request is sent, so it is stored even
        // if the request later fails.
        if (!this.fenceRadius.equals("")) {
            PrefsStore.put(context, "FENCE_RADIUS", fenceRadius, PrefsStore.PrefType.STRING);
            submitGeoFence();
        } else {
            Toast.makeText(context, getString(R.string.please_select_the_fecne_radius),
                    Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Builds the fence request from the current radius and map center. For example, radius "2"
     * centered at 40.1, -74.2 gives val=2&lat=40.1&lon=-74.2&t=INSTANT in INSTANT mode, or t=HOME
     * when alertsType is set.
     */
    private void submitGeoFence() {
        String customerId = (String) PrefsStore.get(context, "CUSTOMER_ID", null,
                PrefsStore.PrefType.STRING);
        String url;

        if (alertsType != null) {
            url = "https://api.dealerconnect.example/app/v1/conx/SetVehicleFence.aspx" +
                    "?a=SERVERID" + "&val=" + fenceRadius + "&lat=" + latitude + "&lon=" + longitude + "&t=HOME";
        } else {
            url = "https://api.dealerconnect.example/app/v1/conx/SetVehicleFence.aspx" +
                    "?a=SERVERID" + "&val=" + fenceRadius + "&lat=" + latitude + "&lon=" + longitude + "&t=INSTANT";
        }

        Log.d("vehicleStatus", "vehicleStatus URL" + url);
        // The built URL is passed through BaseActivity.updateUrl before sending; the logs on
        // either side record it before and after.
        url = BaseActivity.updateUrl(url, context);
        Log.d("vehicleStatus", "vehicleStatus URL after url update: " + url);

        requestSetGeoFence(url);
    }

    /**
     * The car position is stored as strings under CURRENT_LAT and CURRENT_LOG. The map is
     * initialized only when both exist, so with no stored position the map is never loaded and a
     * toast is shown. Double.parseDouble throws on a non-numeric value.
     */
    private void loadCarLocation() {
        if (PrefsStore.get(context, "CURRENT_LAT", null, PrefsStore.PrefType.STRING) != null &&
                PrefsStore.get(context, "CURRENT_LOG", null, PrefsStore.PrefType.STRING) != null) {
            latitude = Double.parseDouble((String) PrefsStore.get(context, "CURRENT_LAT", null,
                    PrefsStore.PrefType.STRING));
            longitude = Double.parseDouble((String) PrefsStore.get(context, "CURRENT_LOG", null,
                    PrefsStore.PrefType.STRING));

            // Triggers onMapReady, which centers the camera on the coordinates just read.
            initMap();
        } else {
            Toast.makeText(context, getString(R.string.car_location_not_available),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void loadSavedLocation() {
        // Unlike loadCarLocation, missing values default to "0.0", which moveCameraToLocation then
        // reports as unavailable.
        latitude = Double.parseDouble((String) PrefsStore.get(context, "CURRENT_LAT", "0.0",
                PrefsStore.PrefType.STRING));

        longitude = Double.parseDouble((String) PrefsStore.get(context, "CURRENT_LOG", "0.0",
                PrefsStore.PrefType.STRING));

        moveCameraToLocation();
    }

    private void useLastKnownLocation() {
        // If either coordinate is exactly 0.0, no fix is assumed to have arrived yet.
        if (lastLatitude != 0.0 && lastLongitude != 0.0) {
            latitude = lastLatitude;
            longitude = lastLongitude;
            moveCameraToLocation();
        } else {
            Toast.makeText(context, getString(R.string.location_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    private void initMap() {
        MapFragment mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.map);

        // getMapAsync calls back into onMapReady once the map is available.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(final GoogleMap map) {
        this.googleMap = map;
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

        setupCameraListener();
    }

    private void setupCameraListener() {
        // Every camera move overwrites latitude and longitude with the map center, so panning the
        // map picks the fence center. Any location loaded earlier is replaced.
        googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                latitude = cameraPosition.target.latitude;
                longitude = cameraPosition.target.longitude;
                Log.i("centerLat", String.valueOf(cameraPosition.target.latitude));
                Log.i("centerLong", String.valueOf(cameraPosition.target.longitude));
            }
        });
        // Initial move to the loaded location; the animation's camera changes feed back through
        // the listener above.
        moveCameraToLocation();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    private void moveCameraToLocation() {
        // If either coordinate is 0.0, the location counts as unknown. If the map is not ready
        // yet, the move is skipped silently, but the fields keep the coordinates for onMapReady to
        // use.
        if (latitude != 0.0 && longitude != 0.0) {
            LatLng location = new LatLng(latitude, longitude);
            if (googleMap != null)
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 16.0F));
        } else {
            Toast.makeText(context, getString(R.string.location_not_available),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Order matters: the alerts request starts first, and its response may finish the activity.
     * Then the map loads, the labels are set, location permission is handled, and finally GPS is
     * checked.
     */
    private void initScreen() {
        setBackgroundImage();
        setToolbarTitle();
        requestVehicleAlerts();

        loadCarLocation();

        // HOME mode shows homeTv. When the extra is anything other than the literal "alerts", it
        // prefixes the label; for example, "Work" becomes "Work Geofence".
        if (alertsType != null) {
            instantTv.setVisibility(View.GONE);
            homeTv.setVisibility(View.VISIBLE);
            if (!alertsType.equals("alerts"))
                homeTv.setText(alertsType + " Geofence");
        } else {
            instantTv.setVisibility(View.VISIBLE);
            homeTv.setVisibility(View.GONE);
        }

        // If a rationale should be shown, permission is requested directly and no location client
        // is built here; onRequestPermissionsResult builds it once the permission is granted.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_FINE_LOCATION")) {
            ActivityCompat.requestPermissions(this,
                    new String[] { "android.permission.ACCESS_FINE_LOCATION" }, 1006);
        } else {
            buildLocationRequest();
            buildLocationCallback();
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            // Updates start only when fine or coarse
            // location is already granted. Otherwise permission is requested and the method
            // returns early, which also skips the GPS prompt below.
            if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION")
                    != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                    "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[] { "android.permission.ACCESS_FINE_LOCATION" },
                        1006);
                return;
            }

            // Reached only when fine or coarse location is already granted, so updates start
            // immediately.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
        }

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // The GPS prompt cannot be cancelled: Continue opens the system location settings and
        // Later just dismisses it.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context,
                    R.style.AppTheme_Permission_Dialog);
            builder.setCancelable(false);
            builder.setMessage(getString(R.string.please_turn_on_location_to_get));
            builder.setPositiveButton(getString(R.string.btn_continue),
                    (dialog, which) -> {
                        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(myIntent, 9002);
                    });

            builder.setNegativeButton(getString(R.string.later), (dialog, which) -> {
            });
            builder.create().show();
        }

    }

    /**
     * Records the coordinates of each fix in the batch, so the last one wins. It does not move the
     * map; the switch reads these values on demand.
     */
    private void buildLocationCallback() {
        Log.i("testing", "inside buildLocationCallback");
        locationCallback = new LocationCallback() {
            @Override
            @SuppressLint({"SetTextI18n"})
            public void onLocationResult(LocationResult locationResult) {
                Log.i("testing", "inside onLocationResult");
                for (Location loc : locationResult.getLocations()) {
                    lastLatitude = loc.getLatitude();
                    lastLongitude = loc.getLongitude();

                    Log.i("testing", "inside for loop in buildLocationCallback");
                }
            }
        };
    }

    @SuppressLint({"RestrictedApi"})
    private void buildLocationRequest() {
        // High-accuracy fixes every 5 seconds, never faster than every 3 seconds, and only after
        // the device moves at least 10 meters.
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(5000L);
        locationRequest.setFastestInterval(3000L);
        locationRequest.setSmallestDisplacement(10.0F);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleWrapper before the activity uses it.
        super.attachBaseContext(locale.LocaleWrapper.wrap(newBase));
    }

    @Override
    public void onApiResponse(int status, Response response, AppUtils.RequestType requestType, ApiError error) {
        // For SET_FENCE only a status of 1 shows the success toast and moves to the detail screen;
        // any other status shows the error toast and keeps the screen.
        switch (requestType) {
            case SET_FENCE:
                AppUtils.hideProgress();
                if (status != 1) {
                    Toast.makeText(context, getString(R.string.error_something_wrong), Toast.LENGTH_LONG).show();
                    break;
                }
                // Uses the same intent extras as handleManageAlerts, so the detail screen opens in
                // the same mode either way.
                if (alertsType != null) {
                    Intent geoFenceIntent = new Intent(context, CCGeoFenceDetailActivity.class);
                    geoFenceIntent.putExtra("home", fenceType);
                    startActivity(geoFenceIntent);
                    finish();
                } else {
                    startActivity(new Intent(context, CCGeoFenceDetailActivity.class));
                    finish();
                }
                Toast.makeText(context, getString(R.string.geofence_has_been_set), Toast.LENGTH_LONG).show();
                // Cleared after finish() has been requested, so a later submit from this instance
                // would need a new spinner choice.
                fenceRadius = "";
                break;
            // Only status 1 updates the timestamp and parses the body; any other status just hides
            // the progress dialog.
            case MANAGE_ALERTS:
                AppUtils.hideProgress();
                if (status == 1) {
                    Date currentDateTime = Calendar.getInstance().getTime();

                    // Format the date and time
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
                    String formattedDateTime = dateFormat.format(currentDateTime);

                    // Set the formatted date and time to the TextView
                    dateTv.setText(formattedDateTime);

                    // A failed cast or a null body or status lands in the catch below and shows
                    // the generic error toast.
                    try {
                        ManageAlertsResponse manageAlertsResponse = (ManageAlertsResponse) response.body();

                        Log.d("getPointers", "status = " + status);
                        if (manageAlertsResponse.getStatus().equalsIgnoreCase("success")) {
                            // A successful reply with no alerts is reported to the user as an
                            // error.
                            if (ListUtils.isNotEmpty(manageAlertsResponse.getManageAlert())) {
                                handleManageAlerts(manageAlertsResponse.getManageAlert());
                            } else {
                                Toast.makeText(context, getString(R.string.cannot_set_fence_due_to_some_error), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(context, manageAlertsResponse.getMessage(), Toast.LENGTH_LONG).show();
                            Log.d("getPointers", "error Msg" + manageAlertsResponse.getMessage());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, getString(R.string.error_something_wrong), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests the vehicle's alerts in JSON mode; the URL goes through BaseActivity.updateUrl like
     * the fence request does.
     */
    private void requestVehicleAlerts() {
        String url;
        String alertsUrl = "https://api.dealerconnect.example/app/v1/conx/GetVehicleAlertsCC.aspx" +
                    "?mode=json&a=SERVERID";
        url = BaseActivity.updateUrl(alertsUrl, context);

        requestManageAlerts(url);
    }

    /**
     * The request is dispatched first and the progress dialog shown after it; onApiResponse hides
     * the dialog. When offline, only a toast is shown and no dialog appears.
     */
    private void requestManageAlerts(String url) {
        AppUtils.hideKeyboard(context);
        if (NetworkChecker.getInstance().isConnected(context)) {
            Log.d("vehicleStatus", "URL "+url);
            new ApiRequest()
                    .execute(AppController.getInstance().getApiService().manageAlertInfo(url), null,
                            AppUtils.RequestType.MANAGE_ALERTS, this);

            AppUtils.showProgress(context, getString(R.string.please_wait), false);

            // vehicleId ends up showing the name of the last stored car with a non-empty VIN. The
            // VINs are joined with commas, so "A" and then "B" become "A,B".
            ArrayList<CarDetailsData> carList = CarListStore.getCarList(context);
            String vins = "";
            for (int i = 0; i < carList.size(); i++) {
                CarDetailsData carData = carList.get(i);

                if (ListUtils.isNotEmpty(carData.getVin())) {
                    String vin = carData.getVin();
                    String vehicleName = carData.getName();
                    vehicleId.setText(vehicleName);

                    if (vins.equals("")){
                        vins = vins + vin;
                        Log.d("vehicleStatus", "CarVin: " + vins);
                    } else {
                        vins = vins + "," + vin;
                        Log.d("vehicleStatus", "CarVin: " + vins);
                    }
                }
            }


        } else {
            Toast.makeText(context, getString(R.string.error_no_internet), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Scans every returned alert. An INSTANT alert in INSTANT mode, or a HOME alert in HOME mode,
     * means a fence already exists, so the detail screen opens and this screen finishes. Alerts of
     * any other type are ignored.
     */
    private void handleManageAlerts(ArrayList<ManageAlertsData> manageAlertsDataArrayList) {
        try {
            if (ListUtils.isNotEmpty(manageAlertsDataArrayList) && manageAlertsDataArrayList.size() > 0) {
                for (int i = 0; i < manageAlertsDataArrayList.size(); i++) {
                    ManageAlertsData manageAlertsData = manageAlertsDataArrayList.get(i);

                    if (manageAlertsData.getAlertType().equals("INSTANT")
                            && alertsType == null) {
                        startActivity(new Intent(context, CCGeoFenceDetailActivity.class));
                        finish();
                    }
                    if (manageAlertsData.getAlertType().equals("HOME")
                            && alertsType != null) {
                        Intent geoFenceIntent = new Intent(context, CCGeoFenceDetailActivity.class);
                        geoFenceIntent.putExtra("home", fenceType);
                        startActivity(geoFenceIntent);
                        finish();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same pattern as requestManageAlerts; the reply arrives in onApiResponse tagged
     * SET_FENCE.
     */
    private void requestSetGeoFence(String url) {
        AppUtils.hideKeyboard(context);
        if (NetworkChecker.getInstance().isConnected(context)) {

            Log.d("vehicleStatus", "URL "+url);

            new ApiRequest()
                    .execute(AppController.getInstance().getApiService().setGeoFenceInfo(url), null,
                            AppUtils.RequestType.SET_FENCE, this);

            AppUtils.showProgress(context, getString(R.string.please_wait), false);

        } else {
            Toast.makeText(context, getString(R.string.error_no_internet), Toast.LENGTH_LONG).show();
        }
    }
}
