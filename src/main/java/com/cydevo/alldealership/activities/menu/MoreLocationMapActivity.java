/*
 * Shows the dealership locations from AppConfig.locations both as a list and as pins on a Google map,
 * and lets the user pick one. onCreate reads the SOURCE and MENU_ITEM extras and runs setUpScreen.
 * setUpScreen styles the toolbar and tab bar, may ask for location permission, requests location
 * updates and asks for the map. The map arrives in onMapReady, which draws the pins through
 * refreshMapMarkers. Location fixes, list taps and the two switches all write
 * targetLatitude/targetLongitude and the pending flags, then call refreshMapMarkers or
 * fitMapToMarkers. A pick either opens a dashboard (when launched from the splash) or hands a
 * contact item to handleItemClick, updating the shared AppConfig selection.
 */
package com.cydevo.alldealership.activities.menu;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.cydevo.alldealership.activities.dashboard.BaseActivity;
import com.cydevo.alldealership.activities.dashboard.DashboardActivity;
import com.cydevo.alldealership.activities.dashboardtablet.TabletDashboardActivity;
import com.cydevo.alldealership.activities.dashboardv3.DashboardV3Activity;
import com.cydevo.alldealership.activities.dashboardv5.DashboardV5Activity;
import com.cydevo.alldealership.activities.signinv3.SignInV3Activity;
import com.cydevo.alldealership.customviews.MultiStateView;
import com.cydevo.alldealership.model.CarDetailsData;
import com.cydevo.alldealership.model.ItemData;
import com.cydevo.centralavenue.R;

import java.util.ArrayList;
import java.util.List;

import config.AppConfig;

import listeners.ItemClickListener2;

import locale.LocaleWrapper;

import com.google.android.gms.maps.OnMapReadyCallback;

import prefs.PrefsStore;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import utils.AppConfigLoader;
import utils.AppUtils;
import utils.CarListStore;
import utils.ImageLoader;
import utils.ListUtils;

/**
 * Implements ItemClickListener2 for the list taps (both onItemClick forms). It also
 * implements OnMapReadyCallback, because setUpMap passes this activity to getMapAsync and
 * onMapReady later receives the map object.
 */
public class MoreLocationMapActivity extends BaseActivity implements
        ItemClickListener2,
        OnMapReadyCallback {

    /**
     * Null until onMapReady runs. refreshMapMarkers, applyMapTheme and fitMapToMarkers do nothing while it
     * is null; onMapReady then draws what a fix or a switch asked for before the map arrived.
     */
    private com.google.android.gms.maps.GoogleMap googleMap;

    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.procced_button)
    Button btnError;
    @BindView(R.id.empty_button)
    Button btnEmpty;
    @BindView(R.id.error_message)
    TextView tvError;
    @BindView(R.id.empty_message)
    TextView tvEmpty;
    @BindView(R.id.recycler_view_menu)
    RecyclerView recyclerView;
    @BindView(R.id.rl_phone)
    RelativeLayout rl_phone;
    @BindView(R.id.rl_my_cars)
    RelativeLayout rlMyCars;
    @BindView(R.id.rl_toolbar_v5)
    RelativeLayout rl_toolbar_v5;
    @BindView(R.id.tv_toolbar_text)
    TextView tv_toolbar_text;
    @BindView(R.id.tv_toolbar_text2)
    TextView tv_toolbar_text2;
    @BindView(R.id.bt_sign_in)
    Button bt_sign_in;

    @BindView(R.id.iv_tool_bar)
    ImageView iv_tool_bar;
    @BindView(R.id.iv_logo)
    AppCompatImageView iv_logo;
    @BindView(R.id.rl_home)
    RelativeLayout rlHome;
    @BindView(R.id.rl_locations)
    RelativeLayout rlLocations;
    @BindView(R.id.rl_more)
    RelativeLayout rlMore;
    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.iv_my_cars)
    ImageView iv_my_cars;
    @BindView(R.id.tv_my_cars)
    TextView tv_my_cars;
    @BindView(R.id.iv_phone)
    ImageView iv_phone;
    @BindView(R.id.ivLocations)
    ImageView ivLocations;
    @BindView(R.id.iv_more)
    ImageView iv_more;

    /**
     * These three are built only in setUpScreen's branch where no rationale is needed, and they
     * stay null otherwise; onPause checks locationClient for that reason.
     */
    LocationRequest locationRequest;
    com.google.android.gms.location.FusedLocationProviderClient locationClient;
    com.google.android.gms.location.LocationCallback locationCallback;
    /**
     * A value of exactly 0.0 in either coordinate is read everywhere as no fix yet. Both the
     * callback's snap and centerOnCurrentLocation refuse to act until an update replaces the
     * zeros.
     */
    private Double currentLatitude = 0.0;
    private Double currentLongitude = 0.0;

    private ArrayList<ItemData> recyclerItems;
    private ArrayList<CarDetailsData> carDetails;

    /**
     * locations and recyclerItems are separate copies of AppConfig.locations in the same order. A list
     * position, a locations index and an AppConfig.locations index therefore all name the same
     * dealership, and the click handlers rely on this.
     */
    private ArrayList<ItemData> locations;

    @BindView(R.id.list_btn)
    TextView listBtn;
    @BindView(R.id.iv_line)
    View ivLine;

    /**
     * Comes from the MENU_ITEM extra and may be null only when SOURCE is the splash value. List
     * taps and pin taps overwrite it, and onClickListBtn passes it on.
     */
    private ItemData selectedItem;
    private MoreLocationMapRecyclerAdapter adapter;
    private GridLayoutManager layoutManager;
    private Context context;
    /**
     * Starts as the stored index and becomes the tapped list position. refreshMapMarkers uses it
     * to index markers, which is aligned with locations.
     */
    private int selectedIndex;
    /**
     * The SOURCE extra, defaulting to SOURCE_SPLASH_ACTIVITY when the key is missing. It decides
     * whether a pick opens a dashboard or the contact flow, and which logo and message are shown.
     */
    private String source;

    private ArrayList<String> titles;

    @BindView(R.id.location_details_tv)
    TextView locationDetailsTv;

    @BindView(R.id.fab)
    AppCompatImageView fab;

    /**
     * Set only by onPhoneClick; onClickFab needs it non-empty.
     */
    private String streetAddress;

    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_message_dark)
    TextView tvMessageDark;

    @BindView(R.id.ivLogo)
    AppCompatImageView ivLogo;
    @BindView(R.id.ivBackground)
    AppCompatImageView ivBackground;
    @BindView(R.id.logo_top)
    AppCompatImageView ivLogoTop;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.appbar_v5)
    LinearLayout llTabBar;

    @BindView(R.id.map_theme_switch)
    Switch mapThemeSwitch;
    @BindView(R.id.map_loc_switch)
    Switch mapLocSwitch;
    @BindView(R.id.map_theme_switch_sat_tv)
    TextView switchSatTv;
    @BindView(R.id.map_theme_switch_road_tv)
    TextView switchRoadTv;
    @BindView(R.id.map_loc_switch_loc_tv)
    TextView switchNearTv;
    @BindView(R.id.map_loc_switch_show_tv)
    TextView switchShowTv;

    /**
     * Holds the MAP_THEME value read back by applyMapTheme, either "satellite" or "road".
     */
    String mapTheme;

    private final String mapThemeSatellite = "satellite";
    private final String mapThemeRoad = "road";
    private final String statusRunning = "Running";
    private final String statusStopped = "Stopped";

    /**
     * onMapReady skips its own drawing when this is already true, for example when setUpScreen reruns and
     * asks for the map a second time.
     */
    private boolean markersDrawn = false;  // set once refreshMapMarkers() has run
    private boolean centerOnUserPending = false;  // set by toggle switch; cleared after first move
    private boolean awaitingFirstLocation = false; // true while waiting for a real GPS fix to snap the camera
    private boolean locationReceived = false;
    /**
     * Mirrors mapLocSwitch. applyMapTheme reads it to repeat whichever view the switch last asked
     * for after the theme changes.
     */
    private boolean showNearby = false;

    /**
     * Holds the last object returned while drawing. refreshMapMarkers also treats it being
     * non-null as the sign that earlier drawings exist and must be cleared.
     */
    private Marker selectedMarker;

    /**
     * A target of 0 in either coordinate makes refreshMapMarkers skip drawing and show the
     * location-not-available toast.
     */
    double targetLatitude = 0, targetLongitude=0, previousLatitude=0, previousLongitude=0;

    /**
     * markers gets one entry per location, with a placeholder at 0,0 for a location without a
     * latitude, followed by any user pin, so markers.get(i) matches locations.get(i). allMarkers
     * holds only real dealership pins and is what fitMapToMarkers frames.
     */
    List<Marker> markers = new ArrayList<>();
    List<Marker> allMarkers = new ArrayList<>();
    List<Marker> nearbyMarkers = new ArrayList<>();



    /**
     * Only assigns locationCallback. setUpScreen later passes it to requestLocationUpdates together
     * with locationRequest, and onPause passes it to removeLocationUpdates.
     */
    private void buildLocationCallback() {
        Log.i("testing","inside buildLocationCallback");
        locationCallback = new com.google.android.gms.location.LocationCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onLocationResult(LocationResult locationResult) {
                Log.i("testing","inside onLocationResult");
                // Every location in the batch overwrites the fields, so the last one in the result
                // is the one that counts.
                for(Location location: locationResult.getLocations()){
                    currentLatitude = location.getLatitude();
                    currentLongitude = location.getLongitude();
                    Log.i("testing","inside for loop in buildLocationCallback");
                }

                // Snap camera once with the real GPS fix.
                if (currentLatitude != 0.0 && currentLongitude != 0.0 && awaitingFirstLocation) {
                    // On the first fix, awaitingFirstLocation is still true from setUpMap, so this
                    // sets locationReceived and refreshMapMarkers takes its user-pin branch, which
                    // clears awaitingFirstLocation; later fixes only update the current
                    // coordinates. If centerOnUserPending is set, that branch runs instead,
                    // awaitingFirstLocation stays true, and the next fix snaps again.
                    locationReceived = true;
                    targetLatitude = currentLatitude;
                    targetLongitude = currentLongitude;
                    refreshMapMarkers();
                }
            }
        };
    }

    /**
     * Runs from onCreate, again after the location permission is granted, and from
     * onClickEmptyBtn. Each rerun rebuilds the lists, asks for the map again and repeats the
     * permission and GPS checks. It reloads AppConfig.config first because everything below reads
     * it.
     */
    private void setUpScreen() {

        AppConfig.config = AppConfigLoader.load(context);
        locationDetailsTv.setVisibility(View.GONE);

        if(AppConfig.config.isDarkTheme()){
            tvMessageDark.setVisibility(View.VISIBLE);
            tvMessage.setVisibility(View.GONE);
        }else {
            tvMessageDark.setVisibility(View.GONE);
            tvMessage.setVisibility(View.VISIBLE);
        }

        int appSpecificId = AppConfig.config.getAppSpecificId();

        // Specific app ids change the tab bar colour, icons and labels here; the ids are compared
        // literally.
        if (AppConfig.config.isDarkTheme() || appSpecificId == 143) {

            llTabBar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlack));
            if(AppConfig.config.getAppSpecificId() == 425){
                ivLocations.setImageResource(R.drawable.icon_map_red_48pt);
            }
            else{
                ivLocations.setImageResource(R.drawable.icon_map_white_48pt);
            }
        }

        if(AppConfig.config.getAppSpecificId() == 497){
            iv_my_cars.setImageResource(R.drawable.icon_shield_grey);
            tv_my_cars.setText(getText(R.string.benefits));
        }
        else if(AppConfig.config.getAppSpecificId() == 506){
            iv_my_cars.setImageResource(R.drawable.rv_grey);
            tv_my_cars.setText(getText(R.string.inventory));
        }
        else{
            iv_my_cars.setImageResource(R.drawable.icon_car_grey_48pt);
            tv_my_cars.setText(getString(R.string.my_car));
        }

        // This replaces the tab bar visibility set in onCreate: v3ag and v4 hide it, every other
        // display version (or none) shows it.
        if(AppConfig.config.getAppDisplayVersion() != null && (AppConfig.config.getAppDisplayVersion().equals("v3ag") || AppConfig.config.getAppDisplayVersion().equals("v4"))){
            llTabBar.setVisibility(View.GONE);
        }else{
            llTabBar.setVisibility(View.VISIBLE);
        }

        // v5 adds the phone tab, hence a weight sum of 5 instead of 4, and swaps in the v5 icon
        // set, overriding the icons chosen above.
        if(AppConfig.config.getAppDisplayVersion() != null && AppConfig.config.getAppDisplayVersion().equals("v5")){
            llTabBar.setWeightSum(5);

            rl_phone.setVisibility(View.VISIBLE);
            rl_toolbar_v5.setVisibility(View.VISIBLE);
            iv_home.setImageResource(R.drawable.icon_home);
            iv_my_cars.setImageResource(R.drawable.icon_mycar);
            iv_phone.setImageResource(R.drawable.icon_call);
            ivLocations.setImageResource(R.drawable.icon_locations_selected);
            iv_more.setImageResource(R.drawable.icon_menu);

        }
        else{
            llTabBar.setWeightSum(4);

            rl_phone.setVisibility(View.GONE);
            rl_toolbar_v5.setVisibility(View.GONE);

        }

        carDetails = CarListStore.getCarList(context);

        // A non-empty car list switches the button to the card drawable and puts CUSTOMER_NAME (an
        // empty string when unset) in the toolbar. onResume repeats this check.
        if(carDetails!= null && !carDetails.isEmpty())
        {

            bt_sign_in.setBackground(getDrawable(R.drawable.button_mycard));

            String customerName = (String) PrefsStore.get(context, "CUSTOMER_NAME", "", PrefsStore.PrefType.STRING);
            tv_toolbar_text.setText(customerName);
        }
        else
        {
            bt_sign_in.setBackground(getDrawable(R.drawable.button_signin));
        }


        // updateLocationDetails and loadLogos read source and selectedItem, which onCreate sets
        // before calling here. setUpMap runs before updates are requested, so locations and
        // awaitingFirstLocation are ready before any fix arrives.
        updateLocationDetails();

        Log.d("Inside_Init_setToolBar", "More Location Activity");

        loadBackground();
        Log.d("Inside_Init_setBckGrnd", "More Location Activity");

        loadLogos();
        Log.d("Inside_Init_setLogo", "More Location Activity");


        setUpMap();
        Log.d("Inside_Init_JSON", "More Location Activity");

        loadRecyclerItems();

        // When a rationale is due, only the request is made and no location client is built. If
        // code 1006 comes back granted, onRequestPermissionsResult reruns this whole method.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,  Manifest.permission.ACCESS_FINE_LOCATION)) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1006);

        } else {

            createLocationRequest();
            buildLocationCallback();

            locationClient = com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(this);

            // With neither fine nor coarse location granted, the method asks and returns here.
            // This skips the GPS prompt and the id 524 logo layout until the rerun after a grant.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1006);
                return;
            }

            // setUpScreen runs on the main thread, so Looper.myLooper() is the main looper and the
            // callback can touch views directly.
            locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
        }

        // Ask once to turn on location services when GPS is off
        LocationManager lManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // LOCATION defaults to "0". Either dialog button stores "1", so once the prompt is
        // answered it is not shown again, even while GPS stays off.
        String locStr = (String) PrefsStore.get(context, "LOCATION", "0", PrefsStore.PrefType.STRING);

        if (!lManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

            if(locStr.equalsIgnoreCase("0")){

                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppTheme_Permission_Dialog);
                builder.setCancelable(false);
                builder.setMessage(getString(R.string.please_turn_on_location_to_get));
                builder.setPositiveButton(getString(R.string.btn_continue), (dialogInterface, i) -> {
                    PrefsStore.put(context, "LOCATION", "1", PrefsStore.PrefType.STRING);
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 9002);
                }).setNegativeButton(getString(R.string.later), (dialogInterface, i) -> {
                    PrefsStore.put(context, "LOCATION", "1", PrefsStore.PrefType.STRING);
                });

                final AlertDialog alert = builder.create();
                alert.show();

            }
        }

        // Id 524 centres iv_logo horizontally and hides the promo logo at the top.
        if(appSpecificId == 524){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_logo.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            iv_logo.setLayoutParams(params);

            ivLogoTop.setVisibility(View.GONE);
        }
    }
    /**
     * Fills locationRequest before setUpScreen hands it to the client. setSmallestDisplacement(10)
     * suppresses updates for moves under 10 metres.
     */
    @SuppressLint("RestrictedApi")
    private void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(5000);
        locationRequest.setFastestInterval(3000);
        locationRequest.setSmallestDisplacement(10);
    }

    /**
     * Fills locations, picks the first camera target and sets awaitingFirstLocation, then asks for
     * the map. The map itself arrives later in onMapReady, so nothing is drawn here.
     */
    private void setUpMap() {

        selectedIndex = AppUtils.getSelectedLocationIndex(context);
        // The loading state is shown while the list is prepared, and showRecyclerItems or
        // showViewState replace it.
        multiStateView.setViewState(3);
        locations = new ArrayList<>();
        locations.addAll(AppConfig.locations);

        if (ListUtils.isNotEmpty(locations)) {
            showRecyclerItems();
        } else {
            showViewState(4);
        }

        Log.d("Inside_readSelectedJson", "More Location Activity");
        // The loop only checks whether any location has a latitude. Once one does, the target is
        // taken from the entry at selectedIndex, or from entry i when the selected entry has no
        // latitude. Example: with locations [no latitude, latitude] and selectedIndex 1, i=0 is
        // skipped, i=1 matches, and the target comes from entry 1. If no location has a
        // latitude, the loop ends and the target stays 0,0.
        if(locations.size() > 0) {
            boolean isMatched = false;
            int i = 0;
            while (!isMatched && i < locations.size()) {
                if (locations.get(i).getLatitude().equalsIgnoreCase("")) {
                    i++;
                } else {
                    int target = locations.get(selectedIndex).getLatitude().equalsIgnoreCase("") ? i : selectedIndex;
                    targetLatitude = Double.parseDouble(locations.get(target).getLatitude());
                    targetLongitude = Double.parseDouble(locations.get(target).getLongitude());
                    isMatched = true;
                }
            }
        }
        // Mark that we're waiting for the first real GPS fix; the callback will re-snap the
        // camera with the user location once it arrives.
        awaitingFirstLocation = true;
        // The cast expects the layout's map fragment to be a framework MapFragment found through
        // getFragmentManager.
        MapFragment mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

    }

    /**
     * Builds the adapter's copy of AppConfig.locations; an empty list switches the view to state 4
     * with the try-again text.
     */
    private void loadRecyclerItems() {
        multiStateView.setViewState(3);
        recyclerItems = new ArrayList<>();
        recyclerItems.addAll(AppConfig.locations);
        if (ListUtils.isNotEmpty(recyclerItems)) {
            showRecyclerItems();
        } else {
            showViewState(4);
        }
    }

    /**
     * Centers the map on the user's current GPS position, if one has been received.
     */
    private void centerOnCurrentLocation() {
        // Otherwise the user position becomes the target. Which refresh branch then runs depends
        // on centerOnUserPending and awaitingFirstLocation at the time of the call.
        if (currentLatitude == 0.0 || currentLongitude == 0.0) {
            Toast.makeText(context, getString(R.string.location_not_available), Toast.LENGTH_SHORT).show();
            return;
        }
        targetLatitude  = currentLatitude;
        targetLongitude = currentLongitude;
        refreshMapMarkers();
    }

    /**
     * Needs source set and AppConfig.dealer non-null. From the splash, the logo stays hidden
     * and only the theme-matched message shows.
     */
    private void loadLogos() {

        if (source.equalsIgnoreCase("SOURCE_SPLASH_ACTIVITY")) {

            if(AppConfig.config.isDarkTheme()){
                tvMessageDark.setVisibility(View.VISIBLE);
            }else {
                tvMessage.setVisibility(View.VISIBLE);
            }

            ivLogo.setVisibility(View.GONE);

            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        } else {
            tvMessage.setVisibility(View.GONE);
            tvMessageDark.setVisibility(View.GONE);
            ivLogo.setVisibility(View.GONE);

            // An SHL value of "true" uses the bundled logoXHD.png for both logo views. Any other
            // value, or no value, uses the selected item's logo URL.
            String shl = (String) PrefsStore.get(context,  "SHL", null, PrefsStore.PrefType.STRING);
            if (shl != null) {
                if(shl.equals("true")){
                    ImageLoader.loadImage(context, ivLogo, "logoXHD.png");
                    ImageLoader.loadImage(context, iv_logo, "logoXHD.png");
                }
                else{
                    ImageLoader.loadImage(context, ivLogo, AppConfig.dealer.getLogoUrl());
                    ImageLoader.loadImage(context, iv_logo, AppConfig.dealer.getLogoUrl());
                }
            }else{
                ImageLoader.loadImage(context, ivLogo, AppConfig.dealer.getLogoUrl());
                ImageLoader.loadImage(context, iv_logo, AppConfig.dealer.getLogoUrl());
            }
        }

        // With no promo URL on the selected item, the bundled logo_promotion.png fills the top
        // logo instead.
        if (AppConfig.dealer.getPromoURL() != null) {

            ImageLoader.loadImage(context, ivLogoTop, AppConfig.dealer.getPromoURL());

        } else {

            ImageLoader.loadImage(context, ivLogoTop, "logo_promotion.png");

        }
    }

    /**
     * Redraws everything in one pass. It clears the lists if something was drawn before, adds one
     * entry per location, chooses the camera move from the pending flags, then sets up both pin
     * listeners again. markersDrawn is set first so that onMapReady does not draw a second
     * time; before the map arrives nothing is drawn or set, and onMapReady draws.
     */
    @SuppressLint("SetTextI18n")
    private void refreshMapMarkers() {
        if (googleMap == null) {
            return;
        }
        markersDrawn = true;
        if (targetLatitude != 0 && targetLongitude != 0) {

            // selectedMarker is null only before the first drawing, so the first call skips this
            // block. Every stored entry gets remove() before its list is emptied.
            if (selectedMarker != null) {
                for (Marker marker : markers) {
                    marker.remove();
                }
                markers.clear();

                for (Marker marker : allMarkers) {
                    marker.remove();
                }
                allMarkers.clear();

                for (Marker marker : nearbyMarkers) {
                    marker.remove();
                }
                nearbyMarkers.clear();
            }
            //used to add location markers
            for (int i = 0; i < locations.size(); i++) {
                // A location without a latitude still gets an entry at 0,0 so that markers stays
                // index-aligned with locations. Only real pins go into allMarkers.
                if(!locations.get(i).getLatitude().equalsIgnoreCase("")) {
                    double lat = Double.parseDouble(locations.get(i).getLatitude());
                    double lng = Double.parseDouble(locations.get(i).getLongitude());
                    String name = locations.get(i).getTitle(context);
                    String address = locations.get(i).getStreetAddress();

                    LatLng position = new LatLng(lat, lng);

                    // Specifies the anchor to be at a particular point in the marker image.
                    selectedMarker = googleMap.addMarker(new MarkerOptions()
                            .position(position)
                            .title(name)
                            .snippet(address)
                            .anchor(0.5f, 0.5f)
                            .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(AppConfigLoader.loadBitmap(context, "Pin.png"))));
                    markers.add(selectedMarker);
                    allMarkers.add(selectedMarker);
                }
                else{
                    LatLng position = new LatLng(0.0, 0.0);

                    selectedMarker = googleMap.addMarker(new MarkerOptions()
                            .position(position));
                    markers.add(selectedMarker);

                }
            }

            // Add current location marker — only active when the map moves with user
            if (centerOnUserPending) {
                centerOnUserPending = false;
                LatLng loc = new LatLng(targetLatitude, targetLongitude);
                selectedMarker = googleMap.addMarker(new MarkerOptions()
                        .position(loc)
                        .anchor(0.5f, 0.5f)
                        .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(AppConfigLoader.loadBitmap(context, "Pin.png"))));
                markers.add(selectedMarker);
                googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(targetLatitude, targetLongitude), 14));
            } else if (awaitingFirstLocation && locationReceived) {
                // Real GPS fix arrived — add user marker and snap in one camera move.
                awaitingFirstLocation = false;

                LatLng userLoc = new LatLng(targetLatitude, targetLongitude);
                selectedMarker = googleMap.addMarker(new MarkerOptions()
                        .position(userLoc)
                        .anchor(0.5f, 0.5f)
                        .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(AppConfigLoader.loadBitmap(context, "Pin.png"))));
                markers.add(selectedMarker);


                // Count dealerships near the user; with none nearby, show all locations instead.
                int nearByDealership = 0;
                for (int i = 0; i < locations.size(); i++) {
                    if (!locations.get(i).getLatitude().equalsIgnoreCase("")) {
                        Location A = new Location("locationA");
                        A.setLatitude(Double.parseDouble(locations.get(i).getLatitude()));
                        A.setLongitude(Double.parseDouble(locations.get(i).getLongitude()));
                        Location B = new Location("locationB");
                        B.setLatitude(targetLatitude);
                        B.setLongitude(targetLongitude);
                        // distanceTo works in metres, so NEAR_BY_DEALERSHIP means 64 km. Example:
                        // one dealership 30 km from the user makes the count 1, and the camera
                        // goes to the user with 9 instead of 14. If every dealership is over 64 km
                        // away, the count stays 0.
                        if (A.distanceTo(B) < NEAR_BY_DEALERSHIP) {
                            nearByDealership++;
                        }
                    }
                }
                if (nearByDealership > 0) {
                    googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(targetLatitude, targetLongitude), 9));
                } else {
                    // Checking the switch runs its listener, which sets showNearby and frames all
                    // pins. If the switch is already checked, setChecked fires no listener and the
                    // camera stays where it is.
                    mapLocSwitch.setChecked(true);
                }
            } else {
                // Routine successive-coordinate update (e.g. user selects a different dealership).
                googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(targetLatitude, targetLongitude), 14));
            }
            AppUtils.hideProgress();
            // selectedIndex indexes markers, which holds the location entries in order, so this
            // picks the selected dealership's entry. Any user pin sits after them.
            markers.get(selectedIndex).showInfoWindow();
        }else{

            // Reached when either target coordinate is 0. Nothing is drawn, but the listeners
            // below are still set up.
            AppUtils.hideProgress();
            Toast.makeText(context, getString(R.string.location_not_available), Toast.LENGTH_SHORT).show();
        }

        googleMap.setOnInfoWindowClickListener(new com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // Finds the first location whose title equals marker.getTitle(), ignoring case, so with
                // duplicate titles the first one wins. A typed item becomes the AppConfig
                // selection (persisted when OLC is "true") and goes to handleItemClick as
                // Menu_Contact, like a list tap. Untyped items and unmatched strings do nothing.
                int index=0;
                while(index < locations.size()) {
                    if (!marker.getTitle().equalsIgnoreCase(locations.get(index).getTitle(context))) {
                        index++;
                    } else {
                        selectedItem = locations.get(index);
                        if (selectedItem.getTag() == 0 || selectedItem.getType() == null || selectedItem.getType().equals("")) {
                            //Not type
                        } else {

                            AppConfig.openedLocationIndex = index;
                            AppConfig.dealer = AppConfig.locations.get(index);
                            String olc = (String) PrefsStore.get(context, "OLC", null, PrefsStore.PrefType.STRING);

                            if (olc != null && olc.equals("true")) {
                                AppConfig.selectedLocationIndex = index;
                                AppUtils.saveSelectedLocationIndex(context, index);
                            }
                            selectedItem.setUrl("Menu_Contact");
                            //Open Contact Us Dealership
                            handleItemClick(context, selectedItem, index);
                        }
                        break;
                    }
                }
            }
        });

        googleMap.setOnMarkerClickListener(new com.google.android.gms.maps.GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                return false; // keep the default behaviour (show the info window)
            }
        });
        googleMap.getUiSettings().setMapToolbarEnabled(false);

    }

        /**
         * Only the theme switch listener calls this. It reads MAP_THEME back, applies
         * MAP_TYPE_SATELLITE for satellite or MAP_TYPE_NORMAL otherwise, keeps the switch and the
         * four labels in step (white over satellite, black otherwise), then repeats the location view.
         */
        private void applyMapTheme(){

        // Before the map arrives the choice is only saved.
        if (googleMap == null) {
            return;
        }
        mapTheme = (String) PrefsStore.get(context, "MAP_THEME", null, PrefsStore.PrefType.STRING);

            // setChecked fires the switch listener only when the state changes. From the listener
            // the state already matches, so no second call follows.
            if( mapTheme != null && mapTheme.equalsIgnoreCase(mapThemeSatellite)){
            googleMap.setMapType(com.google.android.gms.maps.GoogleMap.MAP_TYPE_SATELLITE);
                mapThemeSwitch.setChecked(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    switchSatTv.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
                    switchRoadTv.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
                    switchNearTv.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
                    switchShowTv.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
                }else {
                    switchSatTv.setTextColor(getResources().getColor(R.color.colorWhite));
                    switchRoadTv.setTextColor(getResources().getColor(R.color.colorWhite));
                    switchNearTv.setTextColor(getResources().getColor(R.color.colorWhite));
                    switchShowTv.setTextColor(getResources().getColor(R.color.colorWhite));
                }
        }else if (mapTheme != null && mapTheme.equalsIgnoreCase(mapThemeRoad)){
            googleMap.setMapType(com.google.android.gms.maps.GoogleMap.MAP_TYPE_NORMAL);
                mapThemeSwitch.setChecked(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    switchSatTv.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
                    switchRoadTv.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
                    switchNearTv.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
                    switchShowTv.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
                }else {
                    switchSatTv.setTextColor(getResources().getColor(R.color.colorBlack));
                    switchRoadTv.setTextColor(getResources().getColor(R.color.colorBlack));
                    switchNearTv.setTextColor(getResources().getColor(R.color.colorBlack));
                    switchShowTv.setTextColor(getResources().getColor(R.color.colorBlack));
                }
        }else{
            // Anything else, including no saved value, falls back to road and saves it.
            googleMap.setMapType(com.google.android.gms.maps.GoogleMap.MAP_TYPE_NORMAL);
            PrefsStore.put(context, "MAP_THEME", "road", PrefsStore.PrefType.STRING);
                mapThemeSwitch.setChecked(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    switchSatTv.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
                    switchRoadTv.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
                    switchNearTv.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
                    switchShowTv.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
                }else {
                    switchSatTv.setTextColor(getResources().getColor(R.color.colorBlack));
                    switchRoadTv.setTextColor(getResources().getColor(R.color.colorBlack));
                    switchNearTv.setTextColor(getResources().getColor(R.color.colorBlack));
                    switchShowTv.setTextColor(getResources().getColor(R.color.colorBlack));
                }
        }
        // Re-apply the active location setting: don't lose the user's toggle state.
        if (showNearby) {
            fitMapToMarkers();
        } else {
            // centerOnUserPending is set after the call, so this call takes whichever branch the
            // flags already allow. The next refreshMapMarkers then takes the centre-on-user
            // branch.
            centerOnCurrentLocation();
            centerOnUserPending = true;
        }

        }

    /**
     * Radius in metres for the Location.distanceTo test on the first fix: 64000 is 64 km.
     */
    private static final float NEAR_BY_DEALERSHIP = 64000f ;

    /**
     * Each call builds a new adapter and a single-column vertical grid. On success the view state
     * goes to 0; otherwise the list is hidden and the state is left unchanged.
     */
    private void showRecyclerItems() {
        if (ListUtils.isNotEmpty(recyclerItems)) {
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setVisibility(View.VISIBLE);
            adapter = new MoreLocationMapRecyclerAdapter(context, recyclerItems, this);
            recyclerView.setAdapter(adapter);

            layoutManager = new GridLayoutManager(context, 1, LinearLayoutManager.VERTICAL, false);

            recyclerView.setLayoutManager(layoutManager);
            multiStateView.setViewState(0);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }


    private void updateLocationDetails() {

        tvToolbarTitle.setText(getString(R.string.locations));
        // The ternary reads selectedItem only outside the splash source. There, onCreate has
        // already finished the activity if it was null.
        locationDetailsTv.setText(source.equalsIgnoreCase("SOURCE_SPLASH_ACTIVITY") ? getString(R.string.select_dealership) : selectedItem.getTitle(context));
    }

    /**
     * Only states 2, 4 and 1 are handled, and other values change nothing. States 2 and 4 both put
     * their button text on btnError.
     */
    private void showViewState(int viewState) {
        if (viewState == 2) {
            AppUtils.showStateWithButton(multiStateView, viewState, tvEmpty, getString(R.string.empty_menu_activity), btnError, getString(R.string.empty_menu_activity_btn_text));
        }
        if (viewState == 4) {
            AppUtils.showStateWithButton(multiStateView, viewState, tvError, getString(R.string.error_menu_activity), btnError, getString(R.string.try_again));
        }
        if (viewState == 1) {
            AppUtils.showState(multiStateView, viewState, tvError, null);
        }
    }

    /**
     * Shows all map markers and zooms/pans the camera so every pin is visible.
     * Uses LatLngBounds so the correct zoom level is calculated automatically.
     */
    private void fitMapToMarkers() {
        // With exactly one location that has coordinates, they also become the target, which
        // later refreshes reuse. Otherwise the view frames every entry in allMarkers, and stays
        // put while refreshMapMarkers has drawn none (no map yet, or no location has a latitude).
        if (googleMap == null) {
            return;
        }
        if(locations.size() == 1 && !locations.get(0).getLatitude().equalsIgnoreCase("")){
            targetLatitude = Double.parseDouble(locations.get(0).getLatitude());
            targetLongitude = Double.parseDouble(locations.get(0).getLongitude());
            googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(targetLatitude, targetLongitude), 14));
        }
        else if (!allMarkers.isEmpty()) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Marker marker : allMarkers) {
                builder.include(marker.getPosition());
            }
            // Pad so markers are never flush with the map edge.
            com.google.android.gms.maps.CameraUpdate update = com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(builder.build(), 12);
            googleMap.animateCamera(update);
        }
    }

    @Override
    public void onItemClick(View view, int position, int tag) {
        // Untyped items and items without a latitude are ignored. A typed item becomes the target,
        // shows the directions button and redraws. With neither pending flag set,
        // refreshMapMarkers takes its plain branch and centres on that dealership.
        if(locations.get(position).getTag() == 0 || locations.get(position).getType() == null
                || locations.get(position).getType().equals("") || locations.get(position).getLatitude().equalsIgnoreCase("")){
                //Not type
            }
        else {
            targetLatitude = Double.parseDouble(locations.get(position).getLatitude());
            targetLongitude = Double.parseDouble(locations.get(position).getLongitude());
            streetAddress = locations.get(position).getStreetAddress();

            fab.setVisibility(View.VISIBLE);
            selectedIndex = position;
            refreshMapMarkers();
        }
    }

    @Override
    public void onItemClick(View view, int position, Object item) {

        // From the splash, a typed pick is saved as the stored selection and the splash is marked
        // shown. v3 or v3ag opens DashboardV3Activity and v5 opens DashboardV5Activity. Otherwise
        // a CardDashboard of "1" opens TabletDashboardActivity and anything else opens
        // DashboardActivity. The flags start it in a fresh task and this activity finishes.
        if (source.equalsIgnoreCase("SOURCE_SPLASH_ACTIVITY")) {

            selectedItem = (ItemData) item;

            if(selectedItem.getTag() == 0 || selectedItem.getType() == null || selectedItem.getType().equals("")){
                //Not type
            }
            else {


                AppConfig.dealer = AppConfig.locations.get(position);

                AppUtils.saveSelectedLocationIndex(context, position);

                AppUtils.setLocationChosen(context, true);

                AppConfig.selectedLocationIndex = position;

                if (AppConfig.config.getAppDisplayVersion() != null && (AppConfig.config.getAppDisplayVersion().equals("v3") || AppConfig.config.getAppDisplayVersion().equals("v3ag"))) {

                    intent = new Intent(context, DashboardV3Activity.class);

                } else if (AppConfig.config.getAppDisplayVersion() != null && AppConfig.config.getAppDisplayVersion().equals("v5")) {

                    intent = new Intent(context, DashboardV5Activity.class);

                } else {

                    if (AppConfig.config.getCardDashboard() != null && AppConfig.config.getCardDashboard().equals("1")) {

                        intent = new Intent(context, TabletDashboardActivity.class);

                    } else {
                        intent = new Intent(context, DashboardActivity.class);
                    }
                }

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        }

        else {
            // Elsewhere the pick only becomes the in-memory selection. The stored index changes
            // only when OLC is "true", which matters because onDestroy restores the stored item.
            selectedItem = (ItemData) item;

            if(selectedItem.getTag() == 0 || selectedItem.getType() == null || selectedItem.getType().equals("")){
                //Not type
            }
            else {


                AppConfig.openedLocationIndex = position;
                AppConfig.dealer = AppConfig.locations.get(position);

                String olc = (String) PrefsStore.get(context, "OLC", null, PrefsStore.PrefType.STRING);

                if (olc != null && olc.equals("true")) {
                    AppConfig.selectedLocationIndex = position;
                    AppUtils.saveSelectedLocationIndex(context, position);
                }
                selectedItem.setUrl("Menu_Contact");
                handleItemClick(context, selectedItem, position);

            }
        }
    }

    /**
     * Shared by several click handlers; each one assigns it right before starting an activity.
     */
    private Intent intent;

    /**
     * Stores the map, applies its UI settings and MAP_TYPE_NORMAL no matter what MAP_THEME holds, and draws
     * unless refreshMapMarkers already ran. When setUpScreen reruns and asks again, only the
     * reference and settings change.
     */
    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap googleMap) {

        this.googleMap = googleMap;
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        this.googleMap.getUiSettings().setZoomControlsEnabled(true);
        this.googleMap.setMapType(com.google.android.gms.maps.GoogleMap.MAP_TYPE_NORMAL);

        // Draw the markers unless they were already drawn.
        if (!markersDrawn) {
            refreshMapMarkers();
        }

    }

    @OnClick(R.id.ivLocations)
    public void onClickLocationsButton(View view) {    }

    /**
     * Builds a Menu_More item in place, hands it to handleItemClick with position 0 and finishes
     * this screen.
     */
    @OnClick(R.id.rl_more)
    public void onClickMoreButton(View view) {

        final ItemData item = new ItemData();
        item.setType("menu");
        item.setTitle(getString(R.string.more_options));
        item.setSubTitle("Tools, Settings, and More");
        item.setTag(16);
        item.setDisplay("More");
        item.setUrl("Menu_More");
        item.setShowIconType("tile-Arrows-More.png");

        handleItemClick(context,item, 0);
        finish();
    }


    @OnClick(R.id.iv_home)
    public void onClickHomeButton(View view) {

        // v5 returns to DashboardV5Activity and every other version to DashboardV3Activity.
        // finishAffinity then also closes the activities below this one in the task.
        if( AppConfig.config.getAppDisplayVersion() != null && AppConfig.config.getAppDisplayVersion().equals("v5"))
        {
            intent = new Intent(context, DashboardV5Activity.class);
        }
        else
        {
            intent = new Intent(context, DashboardV3Activity.class);
        }
        startActivity(intent);
        finishAffinity();

    }

    @OnClick(R.id.rl_my_cars)
    public void onClickMyCarButton(View view) {

        // Ids 497 and 506 open web items with tag 50, and every other id opens the My Car tile
        // with tag 13. finish() runs in every case.
        if(AppConfig.config.getAppSpecificId() == 497){

            final ItemData item = new ItemData();
            item.setTitle(getString(R.string.benefits));
            item.setSubTitle("View Program Information");
            item.setTag(50);
            item.setType("help");
            item.setDisplay("My Benefits");
            item.setUrl("https://api.vendor.example/app/v1/GetLink.aspx?type=PI&a=SERVERID");
            item.setShowIconType("card-benefits-v3-shield.png");

            handleItemClick(context,item,0);

        }
        else if(AppConfig.config.getAppSpecificId() == 506){

            final ItemData item = new ItemData();
            item.setTitle(getString(R.string.inventory));
            item.setSubTitle("View our Inventory Online");
            item.setTag(50);
            item.setType("help");
            item.setDisplay("Inventory");
            item.setUrl("https://api.vendor.example/app/v1/GetLink.aspx?type=NEW&a=SERVERID");
            item.setShowIconType("card-inventory-v3-RV.png");

            handleItemClick(context,item,0);

        }
        else{

            final ItemData item = new ItemData();
            item.setTitle(getString(R.string.my_car));
            item.setSubTitle("Vehicle Information and History");
            item.setTag(13);
            item.setShowIconType("tile-Wheel-MyCar.png");

            handleItemClick(context,item,0);
        }

        finish();
    }


    /**
     * Opens the contact menu item without finishing, unlike the other tab buttons.
     */
    @OnClick(R.id.rl_phone)
    public void onClickCallBtn(View view) {

        final ItemData item = new ItemData();
        item.setType("menu");
        item.setTitle(getString(R.string.contact_us));
        item.setSubTitle("Via Email or Phone...");
        item.setTag(16);
        item.setDisplay("Contact Us");
        item.setUrl("Menu_Contact");
        item.setShowIconType("card-contact-v3-Female.png");

        handleItemClick(context,item, 0);

    }

    @OnClick(R.id.fab)
    public void onClickFab(View view) {

        // Opens a directions view for streetAddress through an ACTION_VIEW intent. A missing or
        // empty address shows the location-not-available toast instead.
        if (streetAddress != null && !streetAddress.isEmpty()){
            String url = "http://maps.google.com/maps?daddr="+streetAddress;
            Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
            startActivity(intent);
        }else{
            Toast.makeText(context, getString(R.string.location_not_available), Toast.LENGTH_SHORT).show();
        }

    }

    @OnClick(R.id.list_btn)
    public void onClickListBtn(View view) {

        // Switches to MoreLocationActivity, passing SOURCE and MENU_ITEM through, and finishes
        // this screen. The progress shown here is hidden by other code.
        AppUtils.showProgress(context, findViewById(android.R.id.content), getString(R.string.please_wait));
        intent = new Intent(context, MoreLocationActivity.class);
        intent.putExtra("SOURCE", source);
        intent.putExtra("MENU_ITEM", selectedItem);
        startActivity(intent);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_location_map_activity);
        // context is set before anything reads it, and ButterKnife.bind runs before any bound view
        // is touched.
        context = this;

        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_arrow_half);

        fab.setVisibility(View.GONE);

        mapThemeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The choice is saved before applyMapTheme is called because applyMapTheme reads
                // MAP_THEME back.
                if (isChecked) {
                    PrefsStore.put(context, "MAP_THEME", mapThemeSatellite, PrefsStore.PrefType.STRING);
                    applyMapTheme();
                } else {
                    PrefsStore.put(context, "MAP_THEME", mapThemeRoad, PrefsStore.PrefType.STRING);
                    applyMapTheme();
                }
            }
        });

        mapLocSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // When on, all pins are framed. When off, centerOnUserPending is set before
                    // centerOnCurrentLocation so the refresh takes the centre-on-user branch.
                    // Without a fix, only the toast shows and the flag stays set for the next
                    // refresh.
                    if (isChecked) {

                        showNearby = true;

                        fab.setVisibility(View.GONE);
                        fitMapToMarkers();

                    } else {

                        showNearby = false;
                        // Re-enable user location, then move the map to the user's centre.
                        centerOnUserPending = true;
                        fab.setVisibility(View.GONE);
                        centerOnCurrentLocation();

                    }
                }
            });

        // Hidden, then shown for v3, v5 and v3ag. setUpScreen later sets the tab bar again by its
        // own rule, so only ivLine keeps the result from here.
        ivLine.setVisibility(View.GONE);
        llTabBar.setVisibility(View.GONE);

        if(AppConfig.config.getAppDisplayVersion() != null && (AppConfig.config.getAppDisplayVersion().equals("v3") || AppConfig.config.getAppDisplayVersion().equals("v5") || AppConfig.config.getAppDisplayVersion().equals("v3ag"))){
            ivLine.setVisibility(View.VISIBLE);
            llTabBar.setVisibility(View.VISIBLE);
        }

        if (getIntent() != null && getIntent().getExtras() != null) {

            // A missing SOURCE counts as the splash. Outside the splash, a null MENU_ITEM finishes
            // the activity before setUpScreen could read it.
            source = getIntent().getExtras().getString("SOURCE", "SOURCE_SPLASH_ACTIVITY");
            selectedItem = getIntent().getExtras().getParcelable("MENU_ITEM");
            if (selectedItem == null && !source.equalsIgnoreCase("SOURCE_SPLASH_ACTIVITY")) {
                Toast.makeText(context, getString(R.string.error_missing_parameters), Toast.LENGTH_SHORT).show();
                finish();
            } else {

                titles = new ArrayList<>();
                setUpScreen();
            }
        } else {
            Toast.makeText(context, getString(R.string.error_missing_parameters), Toast.LENGTH_SHORT).show();
            finish();
        }
    }
    /**
     * Clears the in-memory index and resets AppConfig.dealer to the item at the stored
     * index, when there are locations. Picks made here that were not persisted are undone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        AppConfig.openedLocationIndex = -1;
        if (ListUtils.isNotEmpty(AppConfig.locations)) {
            AppConfig.dealer = AppConfig.locations.get(AppUtils.getSelectedLocationIndex(context));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // locationClient exists only when setUpScreen reached the client branch.
        if (locationClient != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1006 with its first result granted reruns setUpScreen, which rebuilds the
        // whole screen and, with the permission now held, reaches the location client.
        if (requestCode == 1006 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setUpScreen();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Repeats setUpScreen's sign-in styling so that it is current each time the screen
        // returns, and also shows HEADER when one is saved.
        carDetails = CarListStore.getCarList(context);

        if(carDetails!= null && !carDetails.isEmpty())
        {
            bt_sign_in.setBackground(getDrawable(R.drawable.button_mycard));

            String customerName = (String) PrefsStore.get(context, "CUSTOMER_NAME", "", PrefsStore.PrefType.STRING);
            tv_toolbar_text.setText(customerName);

            String header = (String) PrefsStore.get(context, "HEADER", null, PrefsStore.PrefType.STRING);

            if (header != null)
            {
                tv_toolbar_text2.setVisibility(View.VISIBLE);

                tv_toolbar_text2.setText(header);
            }
        }
        else
        {
            bt_sign_in.setBackground(getDrawable(R.drawable.button_signin));
        }

        // Updates removed in onPause start again, once a location permission is held.
        if (locationClient != null && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
        }
    }

    /**
     * Clears AppConfig.openedLocationIndex each time the screen becomes visible; onDestroy does the same
     * on the way out.
     */
    @Override
    protected void onStart() {
        super.onStart();
        AppConfig.openedLocationIndex = -1;
    }

    private void loadBackground() {
        ImageLoader.loadImage(context, ivBackground, "Background.png");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }

    @OnClick(R.id.bt_sign_in)
    public void onClickRegistActionButton(View view) {
        AppConfig.config = AppConfigLoader.load(context);

        int appSpecificId = AppConfig.config.getAppSpecificId();

        // With car details, it opens the My Card web item built with CUSTOMER_ID; Java
        // concatenation writes "null" when that is unset. Otherwise it starts SignInV3Activity.
        if(carDetails != null && !carDetails.isEmpty())
        {

            String customerId = (String) PrefsStore.get(context, "CUSTOMER_ID", null, PrefsStore.PrefType.STRING);

            final ItemData item = new ItemData();
            item.setType("help");
            item.setTitle("My Card");
            item.setSubTitle("");
            item.setTag(88);
            item.setDisplay("My Card");
            item.setUrl("https://api.vendor.example/content/MyCard/MyCard.aspx?cid=" + customerId + "&a=SERVERID");
            item.setShowIconType("icon_help.png");

            handleItemClick(context, item, 0);

        }
        else{

            intent = new Intent(context, SignInV3Activity.class);
            startActivity(intent);

        }

    }

    /**
     * Retry reruns the whole of setUpScreen.
     */
    @OnClick(R.id.btnEmpty)
    public void onClickEmptyBtn(View view) {
        setUpScreen();
    }
}
