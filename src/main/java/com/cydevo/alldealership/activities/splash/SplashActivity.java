/*
 * Runs the launch screen: it decides whether to pull new content from the server, loads the dealer
 * location menu and then opens a dashboard, tutorial, sign-in, location list, web page or
 * deep-link target. onCreate calls showSplashAndCheck, which runs checkAppVersion; after a 1.5 s
 * delay that either checks for updates or goes straight to fetchPreferredMenu, depending on the
 * saved refresh time. An update reply either downloads listed JSON files one at a time
 * (downloadNextFile, onFetchSuccess, saveJsonFile) or starts a zip download whose progress arrives
 * through progressReceiver. Both paths end in fetchPreferredMenu, which falls back to
 * loadLocalMenu when offline or on error. The steps share finalLocations, the file queue fields,
 * menuSavePending and the static AppConfig fields.
 */
package com.cydevo.alldealership.activities.splash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.messaging.FirebaseMessaging;
import com.cydevo.alldealership.AppController;
import com.cydevo.alldealership.activities.dashboard.BaseActivity;
import com.cydevo.alldealership.activities.dashboard.DashboardActivity;
import com.cydevo.alldealership.activities.dashboardgolf.GolfDashboardActivity;
import com.cydevo.alldealership.activities.dashboardtablet.TabletDashboardActivity;
import com.cydevo.alldealership.activities.dashboardv3.DashboardV3Activity;
import com.cydevo.alldealership.activities.dashboardv4.DashboardV4Activity;
import com.cydevo.alldealership.activities.dashboardv5.DashboardV5Activity;
import com.cydevo.alldealership.activities.makepayment.MakePaymentInvoiceActivity;
import com.cydevo.alldealership.activities.menu.MoreLocationActivity;
import com.cydevo.alldealership.activities.signinv3.SignInV3Activity;
import com.cydevo.alldealership.activities.signinv3.ViewAllPointsV3Activity;
import com.cydevo.alldealership.activities.tutorial.TutorialActivity;
import com.cydevo.alldealership.activities.webview.WebViewActivity;
import com.cydevo.alldealership.customviews.progressbar.CircleProgressBar;
import com.cydevo.alldealership.model.ItemData;
import com.cydevo.alldealership.modelapi.CheckUpdateResponse;
import com.cydevo.alldealership.modelapi.DownloadUpdateResponse;
import com.cydevo.alldealership.modelapi.InboxResponse;
import com.cydevo.centralavenue.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import com.google.gson.Gson;
import errors.ApiError;

import retrofit2.Response;

import utils.AppConfigLoader;
import utils.AppUtils;
import utils.CarListStore;
import utils.ImageLoader;
import utils.ListUtils;
import utils.StorageUtils;

import utils.FileFetcher;

import config.AppConfig;

import com.google.android.gms.tasks.Task;

import locale.LocaleWrapper;
import utils.UpdateChecker;
import utils.AppInitializer;
import listeners.ApiResponseListener;
import network.ApiRequest;
import network.NetworkChecker;
import prefs.PrefsStore;

/**
 * Receives the preferred-menu and update replies in onApiResponse, and each queued JSON file
 * through the FileFetcher.FetchListener callbacks.
 */
public class SplashActivity extends AppCompatActivity implements
        ApiResponseListener, FileFetcher.FetchListener {

    // Message receiver
    androidx.localbroadcastmanager.content.LocalBroadcastManager localBroadcastManager;

    /**
     * These views are bound by ButterKnife.bind in onCreate, so the receiver and splash helpers
     * can use them only after that call.
     */
    @BindView(R.id.ivBackground)
    AppCompatImageView ivBackground;
    @BindView(R.id.ivLogo)
    AppCompatImageView ivLogo;
    @BindView(R.id.ivTransparentLayer)
    View ivTransparentLayer;
    @BindView(R.id.loadingBar)
    CircleProgressBar loadingBar;
    @BindView(R.id.tvProgress)
    TextView tvProgress;

    // Internal
    private String downloadFileName, downloadUrl;
    /**
     * Set to this activity in onCreate and passed to every preference, storage and intent helper
     * below.
     */
    private Context context;
    /**
     * packageName is read from preferences when an update reply arrives and is used to build each
     * queued file path; remoteVersion holds the server version just saved as LAST_VERSION_NO.
     */
    private String packageName, localVersion, remoteVersion;
    /**
     * Holds the "UPDATE" extra from the launching intent; any non-null value makes checkAppVersion
     * ignore the refresh interval and check for updates at once.
     */
    private String manualUpdateFlag;
    /**
     * Set just before the menu JSON is saved, so saveJsonFile clears it instead of moving on to
     * the next queued file download.
     */
    private boolean menuSavePending=false;

    /**
     * Handles "message_progress" broadcasts from the download service: progress 100 means
     * finished, -1 means failed, and any other value only moves the bar.
     */
    private BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("message_progress")) {
                DownloadUpdateResponse response = intent.getParcelableExtra("download");
                loadingBar.setProgress(response.getProgress());
                // Unregisters first so that no later broadcast reaches this screen, then reruns
                // the whole version check so the newly downloaded content is picked up.
                if (response.getProgress() == 100) {
                    Log.d("afterdownload","inside if condition in splash activity");
                    //file successfully downloaded
                    unregisterDownloadReceiver();
                    loadingBar.setVisibility(View.INVISIBLE);
                    tvProgress.setVisibility(View.GONE);
                    AppUtils.resetDownloadState(context, downloadFileName);
                    showSplashAndCheck();
                } else if (response.getProgress() == -1) {
                    //Error downloading file
                    Log.d("afterdownload","inside else condition in splash activity");
                    // On failure the message stays on screen and launch carries on with the menu
                    // request; the download is not retried.
                    loadingBar.setShowProgressText(false);
                    tvProgress.setText("Download failed");
                    //Unregistering receiver as well
                    unregisterDownloadReceiver();
                    //Go straight to preferred menu api call
                    fetchPreferredMenu();
                }
            }
        }
    };

    /**
     * Runs after a server menu has been parsed into finalLocations. An empty list falls back to
     * the local file. With several locations and no saved choice, the dealer is left unset so that
     * openDashboard later shows the location list. Otherwise the saved choice is restored.
     */
    private void selectDefaultDealer() {

        if (!ListUtils.isNotEmpty(finalLocations)) {
            loadLocalMenu();
        } else {
            if (!AppUtils.hasSelectedLocation(context) && finalLocations.size() > 1) {
                setupLanguageAndRoute();
            } else {
                // The saved index points into the unfiltered AppConfig.locations, not
                // finalLocations; a negative value leaves AppConfig.dealer as it is.
                if (AppUtils.getSelectedLocationIndex(context) >= 0)
                    AppConfig.dealer = AppConfig.locations.get(AppUtils.getSelectedLocationIndex(context));
                setupLanguageAndRoute();
            }
        }

    }

    /**
     * Stores the device language (for example "en") as DEFAULT_LANGUAGE and applies it when the
     * config supports languages; otherwise it stores and applies an empty code. It then hands off
     * to deep-link or home routing.
     */
    private void setupLanguageAndRoute() {
        if (AppConfig.config.isLanguageSupport()) {
            String lang = Locale.getDefault().getLanguage();
            Log.d("language", "Local language: " + lang);
            PrefsStore.put(context, "DEFAULT_LANGUAGE", lang, PrefsStore.PrefType.STRING);
            setAppLocale(lang,"");
        } else {
            PrefsStore.put(context, "DEFAULT_LANGUAGE", "", PrefsStore.PrefType.STRING);
            setAppLocale("","");
        }

        // Handle deep linking
        if (deepLinkUri != null && deepLinkUri.isHierarchical()) {
            handleDeepLink();
        } else {
            routeToHome();
        }
    }

    /**
     * Reached only after finalLocations has been checked as non-empty, then picks the next screen
     * from the display version, tutorial flag and sign-in state.
     */
    private void routeToHome() {

        // With one visible location, its position in the full list is found by DlfId. For example,
        // locations [A with flag "1", B] filter to [B], so prevSavedIndex becomes 1. If no DlfId
        // matches, index 0 is kept.
        if (finalLocations.size() <= 1) {
            // Single location: select it and remember the selection

            ArrayList<ItemData> localLocations = new ArrayList<>();
            localLocations.addAll(AppConfig.locations);

            int prevSavedIndex = 0;
            for (int i = 0; i < localLocations.size(); i++) {
                if (localLocations.get(i).getDlfId().equals(finalLocations.get(0).getDlfId())) {
                    prevSavedIndex = i;
                    break;
                }
            }


            // The choice is stored in several places (static dealer and index, saved index, chosen
            // flag, title, DlfId) because other screens read different ones. GROUP_VERSION false
            // marks a single-location app.
            AppConfig.dealer = AppConfig.locations.get(prevSavedIndex);
            AppUtils.saveSelectedLocationIndex(context, prevSavedIndex);
            AppUtils.setLocationChosen(context, true);
            AppConfig.selectedLocationIndex = prevSavedIndex;

            String location = AppConfig.locations.get(prevSavedIndex).getTitle(context);
            PrefsStore.put(context, "SELECTED_LOCATION", location, PrefsStore.PrefType.STRING);
            AppUtils.saveSelectedDlfId(context, AppConfig.locations.get(prevSavedIndex).getDlfId());
            PrefsStore.put(context, "GROUP_VERSION", false, PrefsStore.PrefType.BOOLEAN);

        } else {
            // With several visible locations the app runs as a group; the dealer comes from the
            // saved choice or from the location list opened by openDashboard.
            PrefsStore.put(context, "GROUP_VERSION", true, PrefsStore.PrefType.BOOLEAN);
        }

        // Check if V4 app
        if (AppConfig.config.getAppDisplayVersion() != null && AppConfig.config.getAppDisplayVersion().equals("v4")) {
            openDashboard();
        } else {

            if (AppUtils.shouldShowTutorial(context)) {
                startActivity(new Intent(context, TutorialActivity.class));
                finish();
            } else {

                // For v3ag, a user with no stored car list, no customer id and no guest login is
                // sent to sign-in, tagged with a splash SOURCE extra; anyone with one of these
                // goes to the dashboard.
                if (AppConfig.config.getAppDisplayVersion() != null && AppConfig.config.getAppDisplayVersion().equals("v3ag")) {
                    String customerId = (String) PrefsStore.get(context, "CUSTOMER_ID", null, PrefsStore.PrefType.STRING);
                    String guestLogin = (String) PrefsStore.get(context, "GUEST_LOGIN", null, PrefsStore.PrefType.STRING);

                    if (!ListUtils.isNotEmpty(CarListStore.getCarList(context))
                            && (customerId == null || customerId.equals(""))
                            && (guestLogin == null || guestLogin.equals(""))) {
                        Log.d("car_list", "is my car list not valid");
                        Intent intent = new Intent(context, SignInV3Activity.class);
                        intent.putExtra("SOURCE", "SOURCE_SPLASH_ACTIVITY");
                        startActivity(intent);
                        finish();
                    } else {
                        Log.d("car_list", "is my car list valid");
                        openDashboard();
                    }
                } else {
                    openDashboard();
                }
            }
        }
    }

    /**
     * Passes the URL through BaseActivity.updateUrl before opening the web view, and finishes the
     * splash so Back does not return to it.
     */
    private void openWebPage(String url, String title, int tag) {

        Intent tabletIntent = new Intent(context, WebViewActivity.class);
        tabletIntent.putExtra("URL", BaseActivity.updateUrl(url,context));
        tabletIntent.putExtra("title", title);
        tabletIntent.putExtra("tag", tag);
        startActivity(tabletIntent);
        finish();

    }

    /**
     * Reads the package name, subscribes to a messaging topic, clears cached JSON when the bundled
     * version has caught up with the saved one, then schedules the update-or-menu decision.
     */
    private void checkAppVersion() {

        String packageName = getApplicationContext().getPackageName();
        Log.d("checkversion", "Package Name: " + packageName);
        PrefsStore.put(context, "PACKAGE_NAME", packageName, PrefsStore.PrefType.STRING);
        String packageNameShared = (String) PrefsStore.get(context, "PACKAGE_NAME", null, PrefsStore.PrefType.STRING);
        Log.d("checkversion", "Package Name Shared: " + packageNameShared);

        // Subscribe to notifications
        String[] items = packageNameShared.split("cydevo.");
        if (items.length > 0) {
            String packageNameSub = items[1];
            Log.i("TAG", "packageNameSub : " + packageNameSub);
            // The subscription result is only logged; the launch flow does not wait for it.
            FirebaseMessaging.getInstance().subscribeToTopic(packageNameSub).addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    String msg = task.toString();
                    Log.d("TAG", msg);
                }
            });
        }

        // Compare current versionnumber json with already existing json and set the latest version number
        AppConfig.config = AppConfigLoader.load(context);
        // Versions are compared as integers. If the bundled version is 12 and the saved one is 10
        // (or 12), the saved one becomes 12 and the cached Json files are deleted. If the saved
        // one is 15 from an earlier server update, the cache is kept.
        localVersion = AppConfig.config.getVersionnumber();
        // A missing LAST_VERSION_NO reads as "0", so on first launch the bundled version is always
        // stored here.
        String savedVersion = (String) PrefsStore.get(context, "LAST_VERSION_NO", "0", PrefsStore.PrefType.STRING);
        Log.d("checkversionNo", "Getting Saved Version No: " + savedVersion);
        if (Integer.parseInt(localVersion) >= Integer.parseInt(savedVersion)) {

            PrefsStore.put(context, "LAST_VERSION_NO", localVersion, PrefsStore.PrefType.STRING);
            Log.d("checkversionNo", "Setting Local Version No in shared pref: " + localVersion);
            File storeZipPath = new File(context.getExternalFilesDir(null), "Json");

            if (storeZipPath.isDirectory()) {
                String[] children = storeZipPath.list();
                for (int i = 0; i < children.length; i++) {
                    new File(storeZipPath, children[i]).delete();
                }
                // Clear selected menu item
                AppConfig.dealer = null;
            }
        }

        String lastUpdateCheckDate = (String) PrefsStore.get(context, "LAST_DATE", null, PrefsStore.PrefType.STRING);
        Log.d("Current_Time:", "Time saved in SharedPreference: " + lastUpdateCheckDate);

        // A manual update request acts as if no check had ever been made, so the else branch
        // checks for updates after the delay.
        if (manualUpdateFlag != null) {
            Log.d("Current_Time:", "Manual update button is pressed, Updating app without checking time");
            lastUpdateCheckDate = null;
        }

        if (lastUpdateCheckDate != null) {

            try {
                // checkForUpdate writes LAST_DATE with this same pattern. The 'Z' is a literal, so
                // both sides use the default time zone and the difference stays consistent.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                Date convertBackedDate = format.parse(lastUpdateCheckDate);

                Date now = Calendar.getInstance().getTime();
                long difference = now.getTime() - convertBackedDate.getTime();

                Log.d("Current_Time:", "Time saved in SharedPreference(After converting back to DATE): " + convertBackedDate);
                Log.d("Current_Time:", "Difference of time: " + difference);
                Log.d("ok", "Read Done ");

                // Runs after the splash delay. For example, refreshHours 24 gives 86,400,000 ms; a
                // last check 30 hours ago gives a difference of 108,000,000, so an update check
                // runs, while one 2 hours ago goes straight to the menu.
                Runnable launchRun = new Runnable() {
                    @Override
                    public void run() {
                        AppConfig.config = AppConfigLoader.load(context);

                        // refresh interval from the app config, in milliseconds
                        final long refreshMilliSec = AppConfig.config.refreshHours() * 1000L * 60L * 60L;

                        if (AppConfig.config == null) {
                            Toast.makeText(context, getString(R.string.error_loading_file_json_format), Toast.LENGTH_LONG).show();
                        } else {
                            if (difference >= refreshMilliSec) {
                                Log.d("Current_Time:", "Difference is more than Refresh_Hours, Updating.");
                                checkForUpdate();
                            } else {
                                Log.d("Current_Time:", "Difference is less than Refresh_Hours, Launching without updating.");
                                fetchPreferredMenu();
                            }
                        }
                    }
                };

                // A Handler created with no Looper binds to the current thread's Looper, here the
                // main thread, so the runnable can touch views.
                Handler launchHandler = new Handler();
                launchHandler.postDelayed(launchRun, 1500);

            } catch (ParseException e) {
                e.printStackTrace();
                // an unreadable date counts as no check made
                checkForUpdate();
            }

        } else {
            Log.d("ok", "Read Done ");

            // No saved date means a first launch or a manual update, so after the same delay the
            // update check runs whatever the refresh interval is.
            Runnable launchRun = new Runnable() {
                @Override
                public void run() {
                    AppConfig.config = AppConfigLoader.load(context);
                    if (AppConfig.config == null) {
                        Toast.makeText(context, getString(R.string.error_loading_file_json_format), Toast.LENGTH_LONG).show();
                    } else {
                        checkForUpdate();
                    }
                }
            };
            Handler launchHandler = new Handler();
            launchHandler.postDelayed(launchRun, 1500);
        }

    }

    /**
     * fileList holds the file names from the update reply and is walked in order by
     * downloadNextFile; fileIndex is never decreased in this class.
     */
    ArrayList<String> fileList = new ArrayList<>();
    int fileIndex = 0;
    /**
     * Name of the file currently being fetched; onFetchSuccess saves the reply under it, which
     * works because only one fetch is started at a time.
     */
    private String currentFileName;

    /**
     * Locations left after alternate ones are dropped; its size decides between single and group
     * mode and whether openDashboard shows the location list.
     */
    ArrayList<ItemData> finalLocations = new ArrayList<>();

    /**
     * Reads MenuPreferredDealer.json through AppConfigLoader, which may be the copy saved after an
     * earlier server fetch, applies the same filter as the API path and routes. On an empty result
     * it stays on the splash with an error toast.
     */
    private void loadLocalMenu() {
        AppConfig.locations = AppConfigLoader.loadMenuItems(context, "MenuPreferredDealer.json");
        AppConfig.popupItems = AppConfigLoader.loadPopupItems(context, "MenuPreferredDealer.json");

        ArrayList<ItemData> loadedList = new ArrayList<>();
        loadedList.addAll(AppConfig.locations);

        finalLocations.clear();

        // Keep only items without an alternate location flag or with flag "0"
        for (int i = 0; i < loadedList.size(); i++) {
            if (loadedList.get(i).getAlternatelocation() != null) {
                if (loadedList.get(i).getAlternatelocation().equals("0"))
                    finalLocations.add(loadedList.get(i));
            } else {
                finalLocations.add(loadedList.get(i));
            }
        }

        Log.d("MenuPreferredDealer: ", "" + AppConfig.locations);
        Log.d("finalLocations: ", "" + finalLocations);

        if (ListUtils.isNotEmpty(finalLocations)) {
            Log.d("ok", "Valid List " + AppConfig.locations.size());
            // Same choice rule as selectDefaultDealer: with several locations and no saved choice,
            // routing goes ahead without setting a dealer.
            if (!AppUtils.hasSelectedLocation(context) && finalLocations.size() > 1) {
                setupLanguageAndRoute();

            } else {
                if (AppUtils.getSelectedLocationIndex(context) >= 0)
                    AppConfig.dealer = AppConfig.locations.get(AppUtils.getSelectedLocationIndex(context));
                setupLanguageAndRoute();
            }
        } else {
            // Nothing is opened here, so the splash stays on screen with the error toast.
            AppConfig.dealer = null;
            Toast.makeText(context, getString(R.string.error_loading_file_json_format), Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Called in onCreate before any download can start, so no progress broadcast is missed.
     */
    private void registerDownloadReceiver() {
        localBroadcastManager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("message_progress");
        localBroadcastManager.registerReceiver(progressReceiver, intentFilter);
    }

    /**
     * Sets both the JVM default and this activity's resource configuration to the given codes;
     * empty strings give a locale with no language or country.
     */
    private void setAppLocale(String localeCode,String countryString) {
        Locale locale = new Locale(localeCode,countryString);
        Locale.setDefault(locale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    /**
     * Order matters here: the layout is set before ButterKnife binds views, views are bound before
     * images load, and the receiver is registered before the version check can start a download.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_activity);

        context = this;
        ButterKnife.bind(this);

        AppInitializer.init(context);
        registerDownloadReceiver();
        loadBackground();
        loadLogo();

        // The UPDATE extra marks a manual update request; a normal launch leaves manualUpdateFlag
        // null.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                manualUpdateFlag = getIntent().getExtras().getString("UPDATE");
                Log.d("Current_Time:", "Update string from BaseActivity: " + manualUpdateFlag);
            }
        }

        showSplashAndCheck();
        // The listeners are registered with this activity, so the Tasks API removes them when the
        // activity stops; a lookup failure is only logged.
        com.google.firebase.dynamiclinks.FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(this, new com.google.android.gms.tasks.OnSuccessListener<com.google.firebase.dynamiclinks.PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(com.google.firebase.dynamiclinks.PendingDynamicLinkData pendingDynamicLinkData) {

                        // Get deep link from result (may be null if no link is found)
                        if (pendingDynamicLinkData != null) {
                            pendingDynamicLinkData.getLink();
                        }
                    }
                })
                .addOnFailureListener(this, new com.google.android.gms.tasks.OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.w("DeepLinking", "getDynamicLink:onFailure", e);
                    }
                });

        // The intent's data URI, null on a normal launch; setupLanguageAndRoute checks it to
        // choose between handleDeepLink and routeToHome.
        deepLinkUri = getIntent().getData();

    }

    Uri deepLinkUri;

    /**
     * Removes the progress receiver from the local broadcast manager so it holds no reference to
     * this finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterDownloadReceiver();
    }

    /**
     * For request code 2, a grant starts the zip download; a denial or an empty result skips the
     * update and goes on to the menu request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //This permission has been granted, launch  file download
                    startDownloadService();

                } else {
                    //This permission hasn't been granted, go to preferred menu api
                    fetchPreferredMenu();

                }
                break;
        }
    }

    private void loadBackground() {
        ImageLoader.loadImage(context, ivBackground, "Background.png");
    }

    private void loadLogo() {
        ImageLoader.loadImage(context, ivLogo, "logoXHD.png");
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }


    /**
     * Nothing needs to happen when a fetch starts.
     */
    @Override
    public void onFetchStart(Context context) {

    }

    @Override
    public void onFetchError(Context context, int responseCode, String errorDetails) {
        // skip the file that failed and go on with the rest
        downloadNextFile();
    }

    /**
     * Saves the reply under the queued file name; saveJsonFile then starts the next download, so
     * the queue advances from the save and not from here.
     */
    @Override
    public void onFetchSuccess(Context context, JSONObject jsonObject) {
        saveJsonFile(jsonObject.toString(), currentFileName);
    }

    /**
     * Writes the JSON under the StorageUtils "Json" folder, creating it if needed; a write failure
     * is only logged, and the queue still moves on.
     */
    private void saveJsonFile(String json, String fileName) {

        String PATH = StorageUtils.getPath(context, "Json") + "/";
        File dir = new File(PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        try {
            file.createNewFile();
            // FileOutputStream truncates an existing file, so an older copy is fully replaced.
            FileOutputStream fOut = new FileOutputStream(file);
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
            myOutWriter.append(json);

            myOutWriter.close();

            fOut.flush();
            fOut.close();


            Log.e("WriteSuccess", "File write Success");

        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }

        // A menu save (flag true) only clears the flag; a queued file save asks for the next file,
        // for example moving from the first to the second name in fileList.
        if (menuSavePending)
            menuSavePending = false;
        else
            downloadNextFile();

    }

    //Splash Screen
    private void showSplashAndCheck() {
        // Hides the download UI before rerunning the version check; this also runs after a
        // finished zip download.
        loadingBar.setVisibility(View.GONE);
        ivTransparentLayer.setVisibility(View.GONE);
        tvProgress.setVisibility(View.GONE);
        checkAppVersion();
    }

    private void fetchPreferredMenu() {

        String url = "https://api.mobileappsauto.com/app/v2/GetPreferredDealer.aspx?a=SERVERID";
        // The server id placeholder is filled in by BaseActivity.updateServerIdUrl; the reply is
        // handled under GET_PREFERRED_MENU, and without a connection the local file is used
        // instead.
        url = BaseActivity.updateServerIdUrl(url, context);


        if (NetworkChecker.getInstance().isConnected(context)) {

            Log.d("ok", "URL " + url);

            new ApiRequest().execute(AppController.getInstance().getApiService().getMenuPreferredDealers(url),
                    null, AppUtils.RequestType.GET_PREFERRED_MENU, this);

        } else {

            loadLocalMenu();

        }
    }

    /**
     * Issues a GET with no extra headers; the result comes back through onFetchSuccess or
     * onFetchError.
     */
    private void fetchUrl(String url) {
        HashMap<String, String> headersMap = new HashMap<>();
        new FileFetcher(this).fetch(context, headersMap, url, "GET");
    }


    /**
     * Fetches fileList entries one at a time. For example, with ["a.json", "b.json"], index 0
     * fetches a.json and index 1 fetches b.json; once b.json is saved the index reaches 2, the
     * size of the list, and the menu request runs.
     */
    private void downloadNextFile() {
        if (fileIndex < fileList.size()) {
            currentFileName = fileList.get(fileIndex);
            String url = "https://iteamhq.com/release/dynamic/";
            url += packageName;
            url += "/";
            url += currentFileName;
            fetchUrl(url);
            fileIndex++;
        } else {
            fetchPreferredMenu();
        }
    }

    /**
     * Stores the current time as LAST_DATE before the request, so even a failed or offline check
     * restarts the refresh interval.
     */
    private void checkForUpdate() {

        Date now = Calendar.getInstance().getTime();
        Log.d("Current_Time:", "Setting Time" + now);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        String current_time = format.format(now);
        PrefsStore.put(context, "LAST_DATE", current_time, PrefsStore.PrefType.STRING);

        Log.d("Current_Time", "Setting Time(After converting to string): " + current_time);

        if (NetworkChecker.getInstance().isConnected(context) && AppConfig.config != null) {
            loadingBar.setVisibility(View.VISIBLE);
            // The bar spins without numeric text while the version is checked;
            // startDownloadService turns the text on later.
            loadingBar.setShowProgressText(false);
            tvProgress.setVisibility(View.GONE);
            Log.d("Current_Time:", "Checking for update");
            String packageNameShared = (String) PrefsStore.get(context, "PACKAGE_NAME", null, PrefsStore.PrefType.STRING);
            new UpdateChecker().check(this, packageNameShared);
        } else {
            fetchPreferredMenu();
        }
    }

    /**
     * Opens a dashboard when a location is already chosen or at most one is visible, otherwise the
     * location list. The dashboard rules are checked in order (app-specific id 328, v3/v3ag, v4,
     * v5, card dashboard "1", default), so display version "v5" wins over card dashboard "1".
     */
    private void openDashboard() {

        Intent intent;
        if (AppUtils.hasSelectedLocation(context) || finalLocations.size() <= 1) {
            // Check app specific id
            if (AppConfig.config.getAppSpecificId() == 328) {
                intent = new Intent(context, GolfDashboardActivity.class);
            } else if (AppConfig.config.getAppDisplayVersion() != null &&
                    (AppConfig.config.getAppDisplayVersion().equals("v3") ||
                            AppConfig.config.getAppDisplayVersion().equals("v3ag"))) {
                intent = new Intent(context, DashboardV3Activity.class);
            } else if (AppConfig.config.getAppDisplayVersion() != null &&
                    AppConfig.config.getAppDisplayVersion().equals("v4")) {
                intent = new Intent(context, DashboardV4Activity.class);
            } else if (AppConfig.config.getAppDisplayVersion() != null &&
                    AppConfig.config.getAppDisplayVersion().equals("v5")) {
                intent = new Intent(context, DashboardV5Activity.class);
            } else if (AppConfig.config.getCardDashboard() != null && AppConfig.config.getCardDashboard().equals("1")) {
                intent = new Intent(context, TabletDashboardActivity.class);
            } else {
                intent = new Intent(context, DashboardActivity.class);
            }
        } else {
            intent = new Intent(context, MoreLocationActivity.class);
            intent.putExtra("SOURCE", "SOURCE_SPLASH_ACTIVITY");
        }

        startActivity(intent);
        finish();

    }

    /**
     * Shows the overlay, the numeric bar and the progress text, then passes the zip URL and the
     * stored package name to DownloadUpdateService; progress comes back through progressReceiver.
     */
    private void startDownloadService() {

        String packageName = (String) PrefsStore.get(context, "PACKAGE_NAME", null, PrefsStore.PrefType.STRING);

        loadingBar.setVisibility(View.VISIBLE);
        ivTransparentLayer.setVisibility(View.VISIBLE); //Show transparent layer
        tvProgress.setVisibility(View.VISIBLE);
        loadingBar.setShowProgressText(true);

        Intent intent = new Intent(this, DownloadUpdateService.class);
        intent.putExtra("URL", downloadUrl);
        intent.putExtra("PACKAGE", packageName);
        startService(intent);

    }

    private void unregisterDownloadReceiver() {
        // The manager is null only if registration never ran, so this guard lets the method be
        // called again after a download has finished.
        if (localBroadcastManager != null && progressReceiver != null) {
            localBroadcastManager.unregisterReceiver(progressReceiver);
        }
    }

    /**
     * Matches keywords in the full data string in the order payment, specials, programinfo,
     * points, webpage, home; the first match wins, so a link containing both "payment" and "home"
     * is treated as a payment link.
     */
    private void handleDeepLink() {
        String deeplink = "";
        deeplink = getIntent().getDataString(); //Getting the deep link
        Log.i("MyApp", "Deep link clicked " + deeplink);

        if (deeplink.contains("payment")) {
            // A link ending in "payment/12345" gives repair order id "12345"; the payment screen
            // opens only when payments are allowed ("1") and the id is non-empty, otherwise normal
            // home routing runs.
            String[] items = deeplink.split("payment/");
            String repairOrderId = "";
            if (items.length > 1) {
                repairOrderId = items[1];
                Log.i("TAG", "deepURL roID : " + repairOrderId);
            }

            String showmakepayment = AppConfig.config.getPaymentAllowed();
            if (showmakepayment != null && showmakepayment.equals("1") && !repairOrderId.equals("")) {
                // Make payment option is allowed
                // Navigate to payment screen
                Intent intent = new Intent(context, MakePaymentInvoiceActivity.class);
                intent.putExtra("roID", repairOrderId);
                startActivity(intent);
                finish();

            } else {
                routeToHome();
            }
        } else {
            // Specials and program info open fixed server pages in the web view with tag 48.
            if (deeplink.contains("specials")) {
                String url = "https://api.mobileappsauto.com/app/v1/GetLink.aspx?type=specials&a=SERVERID";
                openWebPage(url, "Specials", 48);
            } else if (deeplink.contains("programinfo")) {
                String url = "https://api.mobileappsauto.com/app/v1/GetLink.aspx?type=PI&a=SERVERID";
                openWebPage(url, "Loyalty Rewards", 48);
            } else if (deeplink.contains("points")) {
                // A stored car list or a customer id is enough to open the points screen; with
                // neither, sign-in opens instead.
                if (ListUtils.isNotEmpty(CarListStore.getCarList(context))) {
                    Intent intent = new Intent(context, ViewAllPointsV3Activity.class);
                    startActivity(intent);
                    finish();
                } else {
                    String customerId = (String) PrefsStore.get(context, "CUSTOMER_ID", null, PrefsStore.PrefType.STRING);
                    if (customerId == null || customerId.equals("")) {
                        Intent intent = new Intent(context, SignInV3Activity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(context, ViewAllPointsV3Activity.class);
                        startActivity(intent);
                        finish();
                    }

                }
            } else if (deeplink.contains("webpage")) {
                String[] items = deeplink.split("webpage/");
                String webUrl = "";
                // Only text after "webpage/" that starts with an http or https scheme is opened;
                // anything else falls back to home routing.
                if (items.length > 1 && (items[1].startsWith("https://") || items[1].startsWith("http://"))) {
                    webUrl = items[1];
                    Log.i("TAG", "deepURL webUrl : " + webUrl);
                    Intent webintent = new Intent(context, WebViewActivity.class);
                    webintent.putExtra("URL", BaseActivity.updateUrl(webUrl,context));
                    startActivity(webintent);
                    finish();
                } else {
                    routeToHome();
                }
            } else if (deeplink.contains("home")) {
                routeToHome();
            }
        }

    }

    /**
     * Status 1 means success for both request types; any other status falls back to the next step
     * in the launch flow.
     */
    @Override
    public void onApiResponse(int status, Response response, AppUtils.RequestType requestType, ApiError error) {
        switch (requestType) {
            case GET_PREFERRED_MENU:
                AppUtils.hideProgress();
                // A non-empty server list replaces the locations and popup items, is filtered like
                // the local file and saved as the offline menu. Any exception, empty list or
                // failed status loads the local file instead.
                if (status == 1) {
                    try {

                        InboxResponse dealersResponse = (InboxResponse) response.body();

                        if (ListUtils.isNotEmpty(dealersResponse.getInboxList())) {
                            Log.d("centerItemList", "object.getInboxList() api: " + dealersResponse.getInboxList());
                            AppConfig.locations = new ArrayList<>();
                            AppConfig.locations.addAll(dealersResponse.getInboxList());

                            AppConfig.popupItems = new ArrayList<>();
                            if (dealersResponse.getPopupItemList() != null) {
                                AppConfig.popupItems.addAll(dealersResponse.getPopupItemList());
                            }

                            ArrayList<ItemData> loadedList = new ArrayList<>();
                            loadedList.addAll(AppConfig.locations);

                            finalLocations.clear();

                            // Keep only items without an alternate location flag or with flag "0"
                            for (int i = 0; i < loadedList.size(); i++) {
                                if (loadedList.get(i).getAlternatelocation() != null) {
                                    if (loadedList.get(i).getAlternatelocation().equals("0"))
                                        finalLocations.add(loadedList.get(i));
                                } else {
                                    finalLocations.add(loadedList.get(i));
                                }
                            }

                            Log.d("centerItemList", "menuPreferredDealerList api: " + AppConfig.locations);
                            Log.d("centerItemList", "finalLocations api: " + finalLocations);

                            // Set before the save so saveJsonFile does not start queued file
                            // downloads; the Gson copy of the reply becomes the file that
                            // loadLocalMenu reads when offline.
                            menuSavePending = true;
                            JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                            saveJsonFile(jsonObject.toString(), "MenuPreferredDealer.json");

                            selectDefaultDealer();
                        } else {
                            loadLocalMenu();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        loadLocalMenu();
                    }

                } else {
                    loadLocalMenu();
                }

                break;

            case CHECK_FOR_UPDATES: {

                Log.d("alltime", "Checking for update");

                if (status == 1) {

                    Log.d("alltime", "response success");

                    try {

                        CheckUpdateResponse latestObject = (CheckUpdateResponse) response.body();
                        Log.d("alltime", "Inside try block");

                        // The first item's version must be numeric. LAST_VERSION_NO was already
                        // written by checkAppVersion on this launch, so both values parse here.
                        // With saved 12 and remote 13, 13 is stored and the download starts; an
                        // equal or lower remote version goes to the menu.
                        if (ListUtils.isNotEmpty(latestObject.getItemList())
                                && ListUtils.isNumeric(latestObject.getItemList().get(0).getVersionNumber())) {

                            packageName = (String) PrefsStore.get(context, "PACKAGE_NAME", null, PrefsStore.PrefType.STRING);
                            remoteVersion = latestObject.getItemList().get(0).getVersionNumber();
                            String savedVersion = (String) PrefsStore.get(context, "LAST_VERSION_NO", null, PrefsStore.PrefType.STRING);
                            Log.d("checkversionNo", "Getting Saved Version No: " + savedVersion);
                            Log.d("checkversionNo", "Getting Zip Version No: " + remoteVersion);
                            if (Integer.parseInt(remoteVersion) > Integer.parseInt(savedVersion)) {
                                PrefsStore.put(context, "LAST_VERSION_NO", remoteVersion, PrefsStore.PrefType.STRING);
                                Log.d("checkversionNo", "Setting Zip Version No: " + remoteVersion);
                                // downloadNextFile walks this new list from fileIndex; an empty
                                // list means the whole update comes as one zip instead.
                                fileList = latestObject.getFileList();

                                if (ListUtils.isNotEmpty(fileList)) {
                                    downloadNextFile();
                                } else {

                                    // The PACKAGENAME placeholder in the fixed zip path is
                                    // replaced with the stored package name before the download
                                    // service starts.
                                    downloadUrl = "https://iteamhq.com/release/dynamic/PACKAGENAME/update.zip".replaceAll("PACKAGENAME", packageName);
                                    startDownloadService();
                                }

                            } else {
                                fetchPreferredMenu();
                            }

                        } else {
                            fetchPreferredMenu();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception while reading the update reply skips the update and
                        // continues with the menu request.
                        fetchPreferredMenu();
                        Log.d("alltime", "response unsuccess");
                    }

                } else {
                    fetchPreferredMenu();
                }


            }
            break;

        }
    }

}
