/*
 * Launches the splash under different configs, saved data and network states, and checks which
 * screen it opens next. It also checks what it saves: the data version, the group flag, the
 * selected location and the dealer list file in Json/. Tests set their preferences and files
 * before launching, because the splash reads them at start-up. The local server supplies fresh
 * data unless a test takes the device offline.
 */
package com.cydevo.alldealership.activities.splash;

import static com.cydevo.alldealership.activities.splash.StartUpTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cydevo.alldealership.AppTestSupport;
import com.cydevo.alldealership.activities.dashboard.DashboardActivity;
import com.cydevo.alldealership.activities.dashboard.HomeScreens;
import com.cydevo.alldealership.activities.dashboardgolf.GolfDashboardActivity;
import com.cydevo.alldealership.activities.menu.MoreLocationActivity;
import com.cydevo.alldealership.activities.signinv3.SignInV3Activity;
import com.cydevo.centralavenue.R;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import config.AppConfig;
import localserver.LocalServer;
import prefs.PrefsStore;
import utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class SplashRoutesTest {

    private LocalServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    /**
     * Returns null when the splash starts nothing, so callers can compare class names directly.
     */
    private String nextScreen(SplashActivity splash) {
        Intent next = AppTestSupport.waitForNextActivity(splash);
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void v3agConfigWithNobodySignedInOpensTheSignIn() throws Exception {
        // A downloaded config set to "v3ag" sends the splash to sign-in when no one is signed in.
        writeConfig(context, "APP_DISPLAY_VERSION", "\"v3ag\"");
        AppUtils.setShowTutorial(context, false);
        AppUtils.setLocationChosen(context, true);
        AppUtils.saveSelectedLocationIndex(context, 0);

        Intent next = AppTestSupport.waitForNextActivity(launch(launcher(context)));

        assertEquals(SignInV3Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("SOURCE_SPLASH_ACTIVITY", next.getStringExtra("SOURCE"));
    }

    @Test
    public void downloadsOlderThanTheAppsOwnDataAreDropped() throws Exception {
        writeConfig(context, "APP_DISPLAY_VERSION", "\"v3ag\"");
        // Runs after writeConfig, which had set the version to "2". Overwriting it with "0" makes
        // the saved data older than the app's, so the splash deletes the downloaded config.
        PrefsStore.put(context, "LAST_VERSION_NO", "0", PrefsStore.PrefType.STRING);
        AppUtils.setShowTutorial(context, false);
        AppUtils.setLocationChosen(context, true);
        setLastUpdateCheck(context, 0);

        // Without the "v3ag" config the plain dashboard opens, and the saved version becomes "1".
        assertEquals(DashboardActivity.class.getName(), nextScreen(launch(launcher(context))));
        assertFalse(jsonFile(context, "AppSpecificData.json").exists());
        assertEquals("1", PrefsStore.get(context, "LAST_VERSION_NO", null, PrefsStore.PrefType.STRING));
    }

    @Test
    public void v4ConfigSkipsTheTutorialAndAppId328TakesTheGolfHome() throws Exception {
        // The tutorial flag is never cleared here, so skipping it comes from the "v4" config.
        writeConfig(context, "a", "328", "APP_DISPLAY_VERSION", "\"v4\"");
        AppUtils.setLocationChosen(context, true);
        // Location index 1 selects the dealer whose DlfId is "5102".
        AppUtils.saveSelectedLocationIndex(context, 1);

        assertEquals(GolfDashboardActivity.class.getName(), nextScreen(launch(launcher(context))));
        assertEquals("5102", AppConfig.dealer.getDlfId());
    }

    @Test
    public void severalLocationsNoneChosenOpenThePickerAndTheFetchedListIsSaved() throws Exception {
        AppUtils.setShowTutorial(context, false);
        // The update check is stamped as now, yet the list is still fetched and saved below.
        setLastUpdateCheck(context, 0);

        Intent next = AppTestSupport.waitForNextActivity(launch(launcher(context)));

        assertEquals(MoreLocationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SOURCE_SPLASH_ACTIVITY", next.getStringExtra("SOURCE"));
        // The fetched list has several entries, which sets the group flag and makes the splash
        // open the picker.
        assertEquals(true, PrefsStore.get(context, "GROUP_VERSION", false, PrefsStore.PrefType.BOOLEAN));
        String saved = new String(Files.readAllBytes(jsonFile(context, "MenuPreferredDealer.json").toPath()), StandardCharsets.UTF_8);
        assertEquals(3, new JsonParser().parse(saved).getAsJsonObject().getAsJsonArray("InboxList").size());
        assertEquals(3, AppConfig.locations.size());

        // a fetched location can be picked
        MoreLocationActivity picker = Robolectric.buildActivity(MoreLocationActivity.class, next).setup().get();
        // Picking row 0 from the fetched list opens the dashboard and records a chosen location.
        HomeScreens.clickRow((RecyclerView) picker.findViewById(R.id.recyclerview), 0);
        assertEquals(DashboardActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppUtils.hasSelectedLocation(context));
    }

    @Test
    public void offlineTheSavedListWinsOverTheBundledOne() throws Exception {
        AppUtils.setShowTutorial(context, false);
        // With no active network the splash must work from files alone.
        goOffline(context);

        // Bundled list: two locations, none chosen -> the picker.
        assertEquals(MoreLocationActivity.class.getName(), nextScreen(launch(launcher(context))));

        // A saved list of one location -> it is chosen and the home opens.
        writeJson(context, "MenuPreferredDealer.json",
                "{\"InboxList\":[{\"Title\":\"Saved North\",\"DlfId\":\"102\",\"AlternateLocation\":\"0\"}]}");
        assertEquals(DashboardActivity.class.getName(), nextScreen(launch(launcher(context))));
        assertEquals("102", AppConfig.dealer.getDlfId());
        assertTrue(AppUtils.hasSelectedLocation(context));
        assertEquals("Saved North", PrefsStore.get(context, "SELECTED_LOCATION", null, PrefsStore.PrefType.STRING));
        // A single location clears the group flag and is chosen without the picker.
        assertEquals(false, PrefsStore.get(context, "GROUP_VERSION", true, PrefsStore.PrefType.BOOLEAN));
        String saved = new String(Files.readAllBytes(jsonFile(context, "MenuPreferredDealer.json").toPath()), StandardCharsets.UTF_8);
        assertTrue(saved.contains("Saved North")); // not replaced by a fetched list
    }

    @Test
    public void offlineWithAnEmptyListStaysOnTheSplashWithAnError() throws Exception {
        AppUtils.setShowTutorial(context, false);
        goOffline(context);
        // An empty list leaves nothing to choose, so the splash shows the JSON-format error and
        // does not move on.
        writeJson(context, "MenuPreferredDealer.json", "{\"InboxList\":[]}");

        SplashActivity splash = launch(launcher(context));

        assertTrue(AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals(context.getString(R.string.error_loading_file_json_format), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
