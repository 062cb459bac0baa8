/*
 * Drives the dashboard screen: it binds views, fills a center banner slider and a three-column
 * menu grid from a loaded menu response, and shows or hides buttons and contact views by the
 * app-specific id in AppConfig.config and a stored SHL preference. refreshDashboard builds the
 * screen; onCreate calls it, and so do the error and empty buttons. onResume reloads the config,
 * resets the account buttons, and may show a sign-in prompt and a one-off report dialog. Counters
 * and timestamps kept in PrefsStore pace the sign-in and rating prompts across launches. A
 * java.util.Timer advances the slider, and the location client is built only after permission
 * request 34 is granted.
 */
package com.cydevo.alldealership.activities.dashboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.snackbar.Snackbar;
import com.cydevo.alldealership.activities.signin.SignInActivity;
import com.cydevo.alldealership.activities.signin.ViewAllPointsActivity;
import com.cydevo.alldealership.customviews.MultiStateView;
import com.cydevo.alldealership.model.CarDetailsData;
import com.cydevo.alldealership.model.ItemData;
import com.cydevo.alldealership.modelapi.MenuMainResponse;
import com.cydevo.centralavenue.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import adapters.BannerPagerAdapter;

import config.AppConfig;

import listeners.ItemClickListener;

import locale.LocaleWrapper;

import location.LocationPrefs;

import prefs.PrefsStore;

import rating.RatingPopup;

import utils.AppConfigLoader;
import utils.AppUtils;
import utils.CarListStore;
import utils.ImageLoader;
import utils.ListUtils;

public class DashboardActivity extends BaseActivity implements ItemClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, SharedPreferences.OnSharedPreferenceChangeListener {


    private static final String TAG = DashboardActivity.class.getSimpleName();
    /**
     * Built at most once by buildGoogleApiClient; its null guard stops a repeated permission grant
     * from making a second client.
     */
    private GoogleApiClient googleApiClient;
    private LocationRequest locationRequest;
    /**
     * Holds this activity, assigned in onCreate, and serves as the Context for loaders,
     * preferences, adapters and intents throughout the class.
     */
    private Context context;
    private Intent signInIntent;


    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;

    @BindView(R.id.btnError)
    Button btnError;


    @BindView(R.id.tvError)
    TextView tvError;

    @BindView(R.id.ivBackground)
    AppCompatImageView ivBackground;

    @BindView(R.id.ivLogo)
    AppCompatImageView ivLogo;


    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.circlePageIndicator)
    CirclePageIndicator circlePageIndicator;
    @BindView(R.id.circlePageIndicator2)
    CirclePageIndicator circlePageIndicator2;
    /**
     * Runs the center slider's auto-advance on a background thread; it is cancelled in onDestroy
     * and before each replacement in setupCenterSlider.
     */
    Timer sliderTimer;

    private ArrayList<ItemData> centerItems;
    private ArrayList<ItemData> menuItems;
    /**
     * Read only through ListUtils.isNotEmpty in setupCenterSlider, which also covers a null list,
     * so the bottom pager is hidden when it has no entries.
     */
    private ArrayList<ItemData> bottomItems;

    private BannerPagerAdapter centerAdapter;
    private BannerPagerAdapter bottomAdapter;

    private DashboardMenuRecyclerAdapter menuAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Report text taken from the launching intent's ACC_REPORT_MSG extra; onResume shows it once
     * in a dialog and then sets it to null so later resumes skip it.
     */
    private String accReportMessage = null;
    private String customerId;
    @BindView(R.id.btn_register)
    Button btn_register;
    @BindView(R.id.btn_register_2)
    Button btn_register_2;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.viewPager2)
    ViewPager viewPager2;

    /**
     * Center items that passed the expiry and dealer filters; the same list object is cleared and
     * refilled, so the adapter and the timer task always read its current contents.
     */
    private ArrayList<ItemData> visibleCenterItems = new ArrayList<>();
    private ArrayList<CarDetailsData> customerCars;
    @BindView(R.id.btnEmpty)
    Button btnEmpty;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.viewPagerBottomTicker)
    ViewPager viewPagerBottomTicker;
    @BindView(R.id.tvCall)
    TextView tvCall;
    @BindView(R.id.callUsText)
    TextView callUsText;
    @BindView(R.id.emailText)
    TextView emailText;
    @BindView(R.id.facebookbtnactionbar)
    Button facebookbtnactionbar;
    @BindView(R.id.ivCall)
    AppCompatImageView ivCall;
    @BindView(R.id.menubtnactionbar)
    Button menubtnactionbar;

    /**
     * Returns early when a client already exists; otherwise builds one with LocationServices and
     * then prepares the location request it will use.
     */
    private void buildGoogleApiClient() {
        if (googleApiClient != null) {
            return;
        }
        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and routes failures to onConnectionFailed here.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .enableAutoManage(this, this)
                .addApi(LocationServices.API)
                .build();
        createLocationRequest();
    }


    private void createLocationRequest() {
        // Asks for updates about every 10 s, accepts them as often as every 5 s, at high accuracy,
        // and lets the platform batch them for up to 30 s.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setMaxWaitTime(30000L);
    }


    private void loadMenuData() {

        // A null response means the menu config could not be read; in that case only a toast is
        // shown and the slider and grid keep their previous state.
        MenuMainResponse menuMainResponse = AppConfigLoader.loadMenuMainResponse(context);

        if (menuMainResponse != null) {

            Log.d("ok", "Valid Menu Main Response List ");
            centerItems = menuMainResponse.getCenterItemList();
            menuItems = menuMainResponse.getMenuItemList();
            // Both lists must be assigned first, because the two setup methods read the fields and
            // not parameters.
            setupCenterSlider();
            setupMenuGrid();

        } else {
            Toast.makeText(context, getString(R.string.error_loading_file_json_format), Toast.LENGTH_LONG).show();
        }
    }


    private void showCallNumber() {

        // A present phone number is shown through the call_us_format string; a null number clears
        // the text instead of showing the format with a blank.
        if (AppConfig.dealer.getPhoneNo() != null) {
            tvCall.setText(getString(R.string.call_us_format, AppConfig.dealer.getPhoneNo()));
        } else {
            tvCall.setText(null);

        }

    }

    /**
     * Whether the item's ExpirationDate has passed; an item without one never expires.
     */
    public static boolean hasExpired(ItemData item) {
        // Starts as not expired, so a null, empty or unparseable date leaves the item visible.
        boolean isExpired = false;
        if (item.getExpirationDate() != null && !item.getExpirationDate().equals("")) {
            // Whitespace, dashes and colons are stripped so a value shaped like YYYY-MM-DD
            // HH:MM:SS becomes the fourteen digits YYYYMMDDHHMMSS that this pattern reads.
            String pattern = "yyyyMMddHHmmss";
            String expirationDate = item.getExpirationDate();
            expirationDate = expirationDate.replaceAll("\\s", "");
            expirationDate = expirationDate.replaceAll("-", "");
            expirationDate = expirationDate.replaceAll(":", "");
            // Parsed in the device's default time zone and locale; SimpleDateFormat is lenient by
            // default, so out-of-range fields roll over and do not fail.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);

            try {
                Date date = simpleDateFormat.parse(expirationDate);
                Date currentDate = Calendar.getInstance().getTime();
                if (currentDate.after(date)) {
                    isExpired = true;
                }
            } catch (ParseException e) {
                // A parse failure is only logged, and the item is treated as not expired.
                Log.v("Exception", e.getLocalizedMessage());
            }

        }
        return isExpired;
    }

    //Center Slider
    private void setupCenterSlider() {

        //Display if not getting expire
        visibleCenterItems.clear();
        // An item is kept when it has not expired and either has no DlfId or has one equal to the
        // current dealer's; an item with DlfId "A" is dropped when the dealer's is "B".
        if (centerItems.size() > 0) {

            for (int i = 0; i < centerItems.size(); i++) {
                boolean isAdd = !hasExpired(centerItems.get(i));

                if (isAdd && centerItems.get(i).getDlfId() != null && !centerItems.get(i).getDlfId().equals("")) {
                    if (!centerItems.get(i).getDlfId().equals(AppConfig.dealer.getDlfId())) {
                        isAdd = false;
                    }
                }

                if (isAdd) {
                    visibleCenterItems.add(centerItems.get(i));
                }
            }
        }


        //Setup View Pager
        if (ListUtils.isNotEmpty(visibleCenterItems)) {
            viewPager.setVisibility(View.VISIBLE);
            // A new adapter is made on each call, so a rerun after an error or empty state
            // reflects the refilled list.
            centerAdapter = new BannerPagerAdapter(context, visibleCenterItems, this);
            viewPager.setAdapter(centerAdapter);

            Log.d("Center Item List", String.valueOf(visibleCenterItems.size()));

            // One page needs no indicator, so the indicator appears only when there are two or
            // more pages.
            if (visibleCenterItems.size() > 1) {

                //Setup Circle Page Indicator
                circlePageIndicator.setVisibility(View.VISIBLE);
                circlePageIndicator.setViewPager(viewPager);

            } else {
                circlePageIndicator.setVisibility(View.GONE);
            }

        } else {
            viewPager.setVisibility(View.GONE);
            circlePageIndicator.setVisibility(View.GONE);
        }

        /*Advance the slider automatically at the interval set for the first item*/
        if (visibleCenterItems.size() > 1) {
            // The period comes from the first visible item only; a slider duration of 5 gives 5000
            // ms between page changes.
            final long DELAY_MS = visibleCenterItems.get(0).getSliderDuration() * 1000L;//delay in milliseconds before task is to be executed
            Log.d("Time", "Time from JSON: " + DELAY_MS);

            final TimerTask timerTask = new TimerTask() {

                @Override
                public void run() {
                    // TimerTask runs on the timer's own thread, so the page change is posted to
                    // the pager's UI thread.
                    viewPager.post(new Runnable() {

                        @Override
                        public void run() {
                            // Wraps back to the first page: with 3 pages, page 2 advances to (2 +
                            // 1) % 3 = 0.
                            viewPager.setCurrentItem(
                                    (viewPager.getCurrentItem() + 1) %
                                            visibleCenterItems.size());
                        }
                    });
                }
            };
            // A rerun of the setup replaces the timer, so the one it replaces stops first.
            if (sliderTimer != null) {
                sliderTimer.cancel();
            }
            sliderTimer = new Timer();
            // The first advance comes after one full period; later runs use fixed-delay scheduling
            // at the same period.
            sliderTimer.schedule(timerTask, DELAY_MS, DELAY_MS);

        }


        //If Dealership is Able View Bottom Viewpager
        if (AppConfig.config.getAppSpecificId() == 2) {
            //Set Up the Bottom Ticker
            if (ListUtils.isNotEmpty(bottomItems)) {
                // The bottom pager follows the same rules as the center one, with an indicator
                // only for two or more entries, but it has no auto-advance timer.
                viewPager2.setVisibility(View.VISIBLE);
                bottomAdapter = new BannerPagerAdapter(context, bottomItems, this);
                viewPager2.setAdapter(bottomAdapter);
                Log.d("Bottom Item List", String.valueOf(bottomItems.size()));

                if (bottomItems.size() > 1) {
                    //Setup Circle Page Indicator
                    circlePageIndicator2.setVisibility(View.VISIBLE);
                    circlePageIndicator2.setViewPager(viewPager2);

                } else {
                    circlePageIndicator2.setVisibility(View.GONE);
                }

            } else {
                viewPager2.setVisibility(View.GONE);
                circlePageIndicator2.setVisibility(View.GONE);
            }

        }

    }

    //Load Branding
    private void applyBranding() {
        // When SHL is stored as the string "true", a fixed logo asset name is loaded; any other
        // value or no value uses the dealer's logo URL.
        String SHL = (String) PrefsStore.get(context, "SHL", null, PrefsStore.PrefType.STRING);
        if (SHL != null) {
            if (SHL.equals("true")) {
                ImageLoader.loadImage(context, ivLogo, "logoXHD.png");
            } else {
                ImageLoader.loadImage(context, ivLogo, AppConfig.dealer.getLogoUrl());
            }

        } else {
            ImageLoader.loadImage(context, ivLogo, AppConfig.dealer.getLogoUrl());
        }
        String APP_TITLE = AppConfig.dealer.getTitle(context);
        // The dealer's title and email are saved to preferences on every refresh, so the stored
        // values follow the current dealer config.
        PrefsStore.put(context, "APP_NAME", APP_TITLE, PrefsStore.PrefType.STRING);
        String APP_EMAIL = AppConfig.dealer.getEmail();
        PrefsStore.put(context, "APP_EMAIL", APP_EMAIL, PrefsStore.PrefType.STRING);

    }


    private void setupMenuGrid() {
        if (ListUtils.isNotEmpty(menuItems)) {

            //Disable Scrollable for Recycler View
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setVisibility(View.VISIBLE);

            // Taps on grid items come back through onItemClick, the same path the banner adapters
            // use.
            menuAdapter = new DashboardMenuRecyclerAdapter(context, menuItems, this);
            recyclerView.setAdapter(menuAdapter);

            //Setup LayoutManager
            gridLayoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(gridLayoutManager);

        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    // Show Snack Bar
    private void showSnackbar(final String text) {
        // The snackbar is skipped when the root view cannot be found, so these calls never pass a
        // null parent.
        View container = findViewById(R.id.dashboard_activity);
        if (container != null) {
            Snackbar.make(container, text, Snackbar.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.callUsText)
    public void onClickCallUsBtn(View view) {
        // Builds a menu item in code, not from config, so the call-service button goes through the
        // same handleItemClick path as a grid tap.
        ItemData itemData = new ItemData();
        itemData.setType("menu");
        itemData.setTitle("Call Service Department");
        itemData.setSubTitle("");
        itemData.setTag(99);
        itemData.setDisplay("Service Department");
        itemData.setUrl("Menu_CallService");
        itemData.setShowIconType("icon-Cellphone.png");

        // Position 0 is passed because this item has no place in any list.
        handleItemClick(context, itemData, 0);
    }

    @OnClick(R.id.menubtnactionbar)
    public void onClickMenuBtn(View view) {
        Intent intent = new Intent(context, SignatureMenuActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_register)
    public void onClickRegistActionButton(View view) {
        // The config is reloaded before the click is handled so the choice below uses current
        // settings.
        AppConfig.config = AppConfigLoader.load(context);

        int specificId = AppConfig.config.getAppSpecificId();
        customerId = (String) PrefsStore.get(context, "CUSTOMER_ID", null, PrefsStore.PrefType.STRING);
        Log.d("pointResponse", "pointresponse: " + customerId);
        // A missing or empty stored customer id sends the user to sign-in; any other value opens
        // the points screen.
        if (customerId == null || customerId.equals("")) {
            signInIntent = new Intent(context, SignInActivity.class);
            startActivity(signInIntent);

        } else {
            Intent intent = new Intent(context, ViewAllPointsActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.btn_register_2)
    public void onClickRegistActionButton2(View view) {
        // This button is shown only when saved cars exist, so it goes straight to the points
        // screen with no sign-in check.
        Intent intent = new Intent(context, ViewAllPointsActivity.class);
        startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_activity);

        // context must be set before refreshDashboard, because every loader below reads it.
        context = this;

        // Views must be bound before refreshDashboard, which sets visibility and images on them.
        ButterKnife.bind(this);
        refreshDashboard();

        // The report message is only stored here; onResume, which runs after onCreate, displays
        // it.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                accReportMessage = getIntent().getExtras().getString("ACC_REPORT_MSG");
            }
        }


        // With accounts enabled, saved cars show the second button and no cars show the register
        // button; with accounts disabled, both are hidden.
        if (AppConfig.config.isShowAccount()) {
            customerCars = CarListStore.getCarList(context);
            if (ListUtils.isNotEmpty(customerCars)) {

                btn_register.setVisibility(View.GONE);
                btn_register_2.setVisibility(View.VISIBLE);
            } else {
                btn_register.setVisibility(View.VISIBLE);
                btn_register_2.setVisibility(View.GONE);
            }
        } else {
            btn_register.setVisibility(View.GONE);
            btn_register_2.setVisibility(View.GONE);
        }


    }

    @Override
    protected void onDestroy() {
        // Stops the slider timer so it no longer posts page changes to a pager whose activity is
        // gone.
        if (sliderTimer != null) {
            sliderTimer.cancel();
        }

        // Only a log line is written here; no location removal call is made in this method.
        if (AppConfig.config.isGetUserLocation()) {
            Log.i(TAG, "Removing location updates");
        }


        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The locale wrapper is applied to the base context before anything else in the activity
        // reads resources.
        super.attachBaseContext(LocaleWrapper.wrap(base));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionResult");
        // Results for any request code other than 34 are ignored.
        if (requestCode == 34) {
            // An empty results array means the permission dialog was dismissed with no answer, so
            // nothing is built and nothing is shown.
            if (grantResults.length <= 0) {
                Log.i(TAG, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                buildGoogleApiClient();
            } else {
                // Permission denied: explain why and offer a shortcut to the app settings.
                Snackbar.make(findViewById(R.id.dashboard_activity), R.string.permission_denied_explanation,
                        Snackbar.LENGTH_INDEFINITE).setAction(R.string.settings, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Build intent that displays the App settings screen.
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", "com.cydevo.centralavenue", null);
                        intent.setData(uri);
                        // NEW_TASK opens the system settings screen as its own task, apart from
                        // this app's back stack.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The config is reloaded on every resume, so returning from another screen picks up any
        // change to it.
        AppConfig.config = AppConfigLoader.load(context);

        customerId = (String) PrefsStore.get(context, "CUSTOMER_ID", null, PrefsStore.PrefType.STRING);

        if (AppConfig.config.isShowAccount()) {
            customerCars = CarListStore.getCarList(context);
            if (ListUtils.isNotEmpty(customerCars)) {

                btn_register.setVisibility(View.GONE);
                btn_register_2.setVisibility(View.VISIBLE);
            } else {
                btn_register.setVisibility(View.VISIBLE);
                btn_register_2.setVisibility(View.GONE);
            }
        } else {
            btn_register.setVisibility(View.GONE);
            btn_register_2.setVisibility(View.GONE);
        }


        //Ask to register or sign in every 100 launches
        if (AppConfig.config.getAppSpecificId() == 227) {
            // Counts resumes for app id 227: from 0, resumes 1 to 100 raise the count to 100, and
            // the 101st resume shows the prompt and resets the count to 0.
            int launchCount = (int) PrefsStore.get(context, "LAUNCH_COUNT", 0, PrefsStore.PrefType.INTEGER);

            if (launchCount == 100) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppTheme_Permission_Dialog);
                // Not cancelable, so the dialog can only be closed through one of its two buttons.
                builder.setCancelable(false);
                builder.setMessage(getString(R.string.please_register_or_signin));
                builder.setPositiveButton(getString(R.string.btn_continue), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, SignInActivity.class);
                        startActivity(intent);
                    }
                }).setNegativeButton(getString(R.string.later), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "Later" starts a fresh dashboard and finishes this one instead of just
                        // dismissing the dialog.
                        Intent intent = new Intent(context, DashboardActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                // The count resets as soon as the dialog is shown, before the user picks a button.
                launchCount = 0;
                PrefsStore.put(context, "LAUNCH_COUNT", launchCount, PrefsStore.PrefType.INTEGER);
            } else {
                launchCount = launchCount + 1;
                PrefsStore.put(context, "LAUNCH_COUNT", launchCount, PrefsStore.PrefType.INTEGER);
            }
        }


        // Shows the report message at most once, because it is set to null right after the dialog
        // is shown.
        if (accReportMessage != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppTheme_Permission_Dialog);
            builder.setTitle(getString(R.string.report_submitted))
                    .setMessage(accReportMessage)
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
            accReportMessage = null;
        }




    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Only logs stored location values; no UI changes on these keys.
        if (key.equals("location-update-result")) {
            Log.d("UserLocation", "User Location Details: " + LocationPrefs.getLocationResult(this));

        } else if (key.equals("location-updates-requested")) {
            // Nothing to do when updates are requested
        }

        // The latitude and longitude keys log the same pair, so a change to either prints both
        // current values.
        if (key.equals("location-update-latitude")) {
            Log.d("UserLocation", "User Location Details: Latitude: " + LocationPrefs.getLatitude(this)
                    + "Longitude: " + LocationPrefs.getLongitude(this));
        } else if (key.equals("location-update-longitude")) {
            Log.d("UserLocation", "User Location Details: Latitude: " + LocationPrefs.getLatitude(this)
                    + "Longitude: " + LocationPrefs.getLongitude(this));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Reports the lost connection through a long snackbar, which showSnackbar skips when the root
     * view is missing.
     */
    @Override
    public void onConnectionSuspended(int cause) {
        // The connection to Google Play services was lost for some reason.
        Log.w(TAG, "Connection suspended: Error code: " + cause);
        showSnackbar(getString(R.string.connection_suspended));
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Refer to the reference doc for ConnectionResult to see what error codes might be returned
        // in onConnectionFailed.
        Log.w(TAG, "Exception while connecting to Google Play services: " + result.getErrorMessage());
        // Users see a fixed message, while the log line keeps the detailed error from
        // ConnectionResult.
        showSnackbar("Exception while connecting to Google Play services");
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Connection only logs; no location updates are started here.
        Log.i(TAG, "GoogleApiClient connected");

    }

    private void loadBackground() {
        // Loads the background from a fixed image name, not from dealer config.
        ImageLoader.loadImage(context, ivBackground, "Background.png");
    }

    private void refreshDashboard() {
        // Background, call number, branding and menu are loaded first, before the config reload
        // below.
        loadBackground();
        showCallNumber();
        applyBranding();
        loadMenuData();
        // The config is reloaded after loadMenuData and the branding steps, which read
        // AppConfig.dealer as it stood before.
        AppConfig.config = AppConfigLoader.load(context);

        // The stored customer id is refreshed on every rebuild of the screen.
        customerId = (String) PrefsStore.get(context, "CUSTOMER_ID", null, PrefsStore.PrefType.STRING);


        //Facebook and menu action bar buttons are only shown for app id 2
        if (AppConfig.config.getAppSpecificId() == 2) {
            // Only app id 2 shows the Facebook and menu buttons; every other id hides both.
            facebookbtnactionbar.setVisibility(View.VISIBLE);
            menubtnactionbar.setVisibility(View.VISIBLE);
        } else {
            facebookbtnactionbar.setVisibility(View.GONE);
            menubtnactionbar.setVisibility(View.GONE);
        }


        // App id 227 swaps the phone-number row for the call-us text, which opens the synthetic
        // service item on tap.
        if (AppConfig.config.getAppSpecificId() == 227) {
            callUsText.setVisibility(View.VISIBLE);
            ivCall.setVisibility(View.GONE);
            tvCall.setVisibility(View.GONE);
        } else {
            callUsText.setVisibility(View.GONE);
        }

        //If SHL Then Show Email

        String SHL = (String) PrefsStore.get(context, "SHL", null, PrefsStore.PrefType.STRING);
        // SHL "true" shows the email link and hides both call views, so for app id 227 with SHL
        // set, all three call views end up hidden.
        if (SHL != null) {
            if (SHL.equals("true")) {
                //XHD & SHL Customer
                emailText.setVisibility(View.VISIBLE);
                ivCall.setVisibility(View.GONE);
                tvCall.setVisibility(View.GONE);
            } else {
                //SH Customer
                emailText.setVisibility(View.GONE);
            }
        } else {
            //NON SHL Customer
            emailText.setVisibility(View.GONE);
        }


        boolean needPermission = AppConfig.config.isGetUserLocation();

        /*Rating*/
        int launchCount = (int) PrefsStore.get(context, "LAUNCH_COUNT_APP_RATE", 0, PrefsStore.PrefType.INTEGER);

        // A count of 0 marks the first run, which stores the current time as the start of the
        // rating wait.
        if (launchCount == 0) {
            Date date = Calendar.getInstance().getTime();
            // The 'Z' is a literal character; the time is formatted in the device's default zone.
            String newSavedDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(date);
            Log.d("saved_dates", "New Saved Date: " + newSavedDate);
            PrefsStore.put(context, "LAST_DATE_APP_RATE", newSavedDate, PrefsStore.PrefType.STRING);
            launchCount = launchCount + 1;
            PrefsStore.put(context, "LAUNCH_COUNT_APP_RATE", launchCount, PrefsStore.PrefType.INTEGER);
        } else {
            launchCount = launchCount + 1;
            PrefsStore.put(context, "LAUNCH_COUNT_APP_RATE", launchCount, PrefsStore.PrefType.INTEGER);
        }


        // The start time is read back from storage so the same parse path handles the first run
        // and later runs.
        String savedDate = (String) PrefsStore.get(context, "LAST_DATE_APP_RATE", null, PrefsStore.PrefType.STRING);

        Log.d("saved_dates", "Saved Date from Shared preference: " + savedDate);
        if (savedDate != null) {

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            Date date = null;
            try {
                date = simpleDateFormat.parse(savedDate);
            } catch (ParseException e) {
                e.printStackTrace();
                // An unreadable stored time starts the rating wait again from now.
                date = Calendar.getInstance().getTime();
                PrefsStore.put(context, "LAST_DATE_APP_RATE", simpleDateFormat.format(date), PrefsStore.PrefType.STRING);
            }

            Date currentDate = Calendar.getInstance().getTime();
            Log.d("saved_dates", "Current Date: " + currentDate);

            // Elapsed milliseconds since the stored start time.
            long differenceInDate = currentDate.getTime() - date.getTime();
            Log.d("saved_dates", "Difference in Date: " + differenceInDate);

            AppConfig.config = AppConfigLoader.load(context);
            // A popup time of 0 turns the rating prompt off.
            if (AppConfig.config.getRatingPopupTime() != 0) {

                // The popup time is in minutes: 1440 gives 1440 × 60,000 = 86,400,000 ms, one day.
                long wait = (AppConfig.config.getRatingPopupTime()) * 1000L * 60L;

                Log.d("saved_dates", "Total waiting time: " + wait);

                // Once the wait has passed, the popup is shown and the start time moves to now, so
                // the next prompt needs another full wait.
                if (differenceInDate >= wait) {

                    Log.d("saved_dates", "Showing Popup in " + wait + "secs");
                    RatingPopup.show(context);

                    savedDate = simpleDateFormat.format(currentDate);
                    PrefsStore.put(context, "LAST_DATE_APP_RATE", savedDate, PrefsStore.PrefType.STRING);
                }
            }
        }


    }

    @Override
    public void onItemClick(View view, int position, Object clickedObject) {
        // The adapters pass ItemData objects, so the cast matches the grid and both banner pagers.
        ItemData itemData = (ItemData) clickedObject;
        handleItemClick(context, itemData, position);
    }

    @OnClick(R.id.facebookbtnactionbar)
    public void onClickFacebookBtn(View view) {
    }

    @OnClick({R.id.tvCall, R.id.ivCall})
    public void onClickCallBtn(View view) {
        // Dials the dealer's number as it stands when the button is tapped.
        String number = AppConfig.dealer.getPhoneNo();
        AppUtils.dial(context, number);
    }

    @OnClick(R.id.emailText)
    public void onClickEmailText(View view) {
        // Opens an email to the dealer's address with the information-request subject.
        AppUtils.sendEmail(context, AppConfig.dealer.getEmail(), getString(R.string.information_request));

    }

    @OnClick({R.id.btnError, R.id.btnEmpty})
    public void onClickEmptyBtn(View view) {
        // Retrying rebuilds the whole screen, which also raises the rating launch count again.
        refreshDashboard();
    }

}
