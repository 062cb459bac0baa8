/*
 * Robolectric tests cover MoreLocationActivity, a location list that opens either as the first-run
 * picker (SOURCE "SOURCE_SPLASH_ACTIVITY") or for browsing from a menu ("SOURCE_MENU_ACTIVITY").
 * setUp rebuilds the static AppConfig state from the bundled assets: config, locations, popup
 * items, dealer 0 and no opened location. This lets tests change that shared state freely. Tests
 * that need a different app config write an edited copy of the bundled AppSpecificData.json to
 * external storage, and tearDown deletes it. Picker tests check what is saved and which home
 * screen starts. Browsing tests check that the dealer changes only for the visit and is restored
 * on destroy unless OLC is set.
 */
package com.cydevo.alldealership.activities.menu;

import static com.cydevo.alldealership.activities.dashboard.HomeScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydevo.alldealership.ClickSupport;
import com.cydevo.alldealership.activities.dashboard.DashboardActivity;
import com.cydevo.alldealership.activities.dashboardtablet.TabletDashboardActivity;
import com.cydevo.alldealership.activities.dashboardv3.DashboardV3Activity;
import com.cydevo.alldealership.activities.dashboardv4.DashboardV4Activity;
import com.cydevo.alldealership.activities.dashboardv5.DashboardV5Activity;
import com.cydevo.alldealership.model.ItemData;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

import config.AppConfig;
import prefs.PrefsStore;
import utils.AppConfigLoader;
import utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class MoreLocationActivityTest {

    /**
     * This SOURCE value opens the screen in first-run picker mode.
     */
    private static final String PICKER = "SOURCE_SPLASH_ACTIVITY";
    /**
     * These flags make a fresh home screen replace the picker's task. They are checked by masking,
     * so any extra flags do not fail the test.
     */
    private static final int NEW_ROOT = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK;

    private Context context;
    private File configFile;

    @Before
    public void setUp() throws Exception {
        // Resetting ClickSupport keeps clicks from one test from affecting the next.
        ClickSupport.reset();
        context = RuntimeEnvironment.getApplication();
        // A config written to this external path is picked up by AppConfigLoader.load, as
        // writeConfig relies on.
        configFile = new File(new File(context.getExternalFilesDir(null), "Json"), "AppSpecificData.json");
        // the state the splash screen leaves: the bundled config and dealer list, nothing chosen yet
        AppConfig.config = AppConfigLoader.load(context);
        // Locations and popup items both load from MenuPreferredDealer.json, which gives two
        // listed locations, 101 at index 0 and 102 at index 1.
        AppConfig.locations = AppConfigLoader.loadMenuItems(context, "MenuPreferredDealer.json");
        AppConfig.popupItems = AppConfigLoader.loadPopupItems(context, "MenuPreferredDealer.json");
        AppConfig.dealer = AppConfig.locations.get(0);
        // -1 means no location is opened for a visit.
        AppConfig.openedLocationIndex = -1;
    }

    @After
    public void tearDown() {
        // Deleting the override stops a changed display version from leaking into the next test's
        // config.
        configFile.delete();
    }

    @Test
    public void pickerSavesTheChoiceAndOpensTheConfiguredHome() {
        MoreLocationActivity picker = open(PICKER, null).get();
        // Both bundled locations are listed.
        assertEquals(2, picker.recyclerView.getAdapter().getItemCount());

        // row comes from HomeScreens and returns the row view at that position.
        row(picker.recyclerView, 1).performClick();

        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        // Masking with NEW_ROOT checks that all three flags are set, whatever other flags are
        // present.
        assertEquals(NEW_ROOT, next.getFlags() & NEW_ROOT);
        assertTrue(picker.isFinishing());
        // The tapped list entry itself becomes AppConfig.dealer.
        assertSame(AppConfig.locations.get(1), AppConfig.dealer);
        // The choice is saved as an index into AppConfig.locations, along with the dealer id and
        // name prefs checked next.
        assertEquals(1, AppUtils.getSelectedLocationIndex(context));
        assertTrue(AppUtils.hasSelectedLocation(context));
        assertEquals("102", PrefsStore.get(context, "SELECTED_DLFID", null, PrefsStore.PrefType.STRING));
        assertEquals("Riverton Motors North", PrefsStore.get(context, "SELECTED_LOCATION", null, PrefsStore.PrefType.STRING));
    }

    @Test
    public void pickerHidesAlternateLocationsAndRowsActForTheirOwnLocation() {
        // An entry with AlternateLocation "1" is inserted first. It is left out of the list, so
        // the count stays 2 and visible row 0 is now locations[1].
        AppConfig.locations.add(0, location("103", "1", "Riverton Service Annex", "9 Shop Lane"));
        MoreLocationActivity picker = open(PICKER, null).get();
        assertEquals(2, picker.recyclerView.getAdapter().getItemCount());

        // the phone icon of the first row calls that row's location
        row(picker.recyclerView, 0).findViewById(com.cydevo.centralavenue.R.id.action_btn).performClick();
        Intent dial = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // 5550100 is the number of dealer 101, the location of the visible first row.
        assertEquals("tel:5550100", dial.getDataString());

        row(picker.recyclerView, 0).performClick();

        // The saved index is 1, not 0, because it counts positions in the full list, where the
        // hidden alternate location sits at 0.
        assertEquals(1, AppUtils.getSelectedLocationIndex(context));
        assertEquals("101", AppConfig.dealer.getDlfId());
    }

    @Test
    public void popupGoesToTheV5HomeOnlyForItsDealerAndWhileUnderItsLimit() throws Exception {
        writeConfig("v5");
        // Dealer 101's popup counter starts at 2, one below its limit.
        PrefsStore.put(context, "VALET_POPUP_101", 2, PrefsStore.PrefType.INTEGER);

        // pick opens a fresh picker every time, so the counter carries over between picks only
        // through prefs.
        Intent first = pick(0);
        assertEquals(DashboardV5Activity.class.getName(), first.getComponent().getClassName());
        assertEquals("Valet Service", ((ItemData) first.getParcelableExtra("MENU_ITEM")).getTitle(context));
        assertEquals(PICKER, first.getStringExtra("SOURCE"));
        // Showing the popup raises the counter from 2 to 3.
        assertEquals(3, PrefsStore.get(context, "VALET_POPUP_101", 0, PrefsStore.PrefType.INTEGER));

        // the count has reached MaxDisplayCount 3
        assertFalse(pick(0).hasExtra("MENU_ITEM"));
        // the popup belongs to dealer 101, not to 102
        Intent other = pick(1);
        // A dealer without a popup still goes to the v5 home, with no MENU_ITEM extra.
        assertEquals(DashboardV5Activity.class.getName(), other.getComponent().getClassName());
        assertFalse(other.hasExtra("MENU_ITEM"));
    }

    @Test
    public void aDealersPopupListedAfterAnotherDealersStillGoesOut() throws Exception {
        writeConfig("v5");
        // Another dealer's popup placed first in the list must not stop dealer 101's popup from
        // being found.
        AppConfig.popupItems.add(0, location("102", "0", "North Detailing", "2500 North Road, North Riverton"));
        assertEquals("Valet Service", ((ItemData) pick(0).getParcelableExtra("MENU_ITEM")).getTitle(context));
    }

    @Test
    public void eachDisplayVersionOpensItsOwnHome() throws Exception {
        // Each writeConfig starts again from the bundled asset, so only one setting differs per
        // step. pick(1) chooses dealer 102.
        writeConfig("v3");
        assertEquals(DashboardV3Activity.class.getName(), pick(1).getComponent().getClassName());
        // v3ag opens the v5 home.
        writeConfig("v3ag");
        assertEquals(DashboardV5Activity.class.getName(), pick(1).getComponent().getClassName());
        writeConfig("v4");
        assertEquals(DashboardV4Activity.class.getName(), pick(1).getComponent().getClassName());
        // With the display version left at the bundled v1, CARD_DASHBOARD "1" selects the tablet
        // home.
        writeConfig("\"CARD_DASHBOARD\": \"0\"", "\"CARD_DASHBOARD\": \"1\"");
        assertEquals(TabletDashboardActivity.class.getName(), pick(1).getComponent().getClassName());
    }

    @Test
    public void searchBoxFiltersByTitleOrAddressOnlyWithMoreThanFiveLocations() throws Exception {
        // With only the two bundled locations the search box is hidden.
        assertEquals(View.GONE, open(PICKER, null).get().rl_search.getVisibility());

        AppConfig.locations.add(location("104", "0", "Lakeside Motors", "1 Lake Drive"));
        AppConfig.locations.add(location("105", "0", "Hilltop Autos", "77 Summit Road"));
        AppConfig.locations.add(location("106", "0", "Valley Cars", "5 Main Street, Valley"));
        AppConfig.locations.add(location("107", "0", "Prairie Trucks", "8 Field Way"));
        // Six locations, more than five, make the search box show.
        MoreLocationActivity picker = open(PICKER, null).get();
        assertEquals(View.VISIBLE, picker.rl_search.getVisibility());

        // Matching ignores case and checks addresses too. "main street" finds Riverton Motors by
        // its Main Street address and Valley Cars by "5 Main Street, Valley".
        picker.et_search.setText("main street");
        // Real time passes first, then the looper is advanced so the delayed filter can run.
        pauseTyping();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(2, picker.recyclerView.getAdapter().getItemCount());
        assertEquals("Riverton Motors", title(picker.recyclerView, 0));
        assertEquals("Valley Cars", title(picker.recyclerView, 1));

        // An upper-case title search narrows the list to one location.
        picker.et_search.setText("HILLTOP");
        pauseTyping();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(1, picker.recyclerView.getAdapter().getItemCount());
        assertEquals("Hilltop Autos", title(picker.recyclerView, 0));

        // The clear button restores all six rows at once, without waiting for the search delay.
        ClickSupport.click(picker.iv_clear);
        assertEquals(6, picker.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void browsingSwitchesTheDealerForTheVisitAndOpensItsContactMenu() {
        // A saved choice of 0 gives the browse something to be compared against.
        AppUtils.saveSelectedLocationIndex(context, 0);
        // Browsing mode is opened from a menu with location 0's item.
        ActivityController<MoreLocationActivity> controller = open("SOURCE_MENU_ACTIVITY", AppConfig.locations.get(0));
        MoreLocationActivity browse = controller.get();
        assertEquals(context.getString(com.cydevo.centralavenue.R.string.locations), browse.tvToolbarTitle.getText().toString());
        // The map button is visible in browsing mode.
        assertEquals(View.VISIBLE, browse.mapBtn.getVisibility());

        row(browse.recyclerView, 1).performClick();

        // A row tap opens that location's contact menu and makes it the dealer and the opened
        // location for the visit, but the saved choice stays 0.
        Intent menu = shadowOf(browse).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        ItemData item = menu.getParcelableExtra("MENU_ITEM");
        assertEquals("Menu_Contact", item.getUrl());
        assertEquals("102", item.getDlfId());
        assertEquals(1, AppConfig.openedLocationIndex);
        assertSame(AppConfig.locations.get(1), AppConfig.dealer);
        assertEquals(0, AppUtils.getSelectedLocationIndex(context));

        // leaving restores the chosen dealer
        controller.pause().stop().destroy();
        assertSame(AppConfig.locations.get(0), AppConfig.dealer);
        // The opened index also returns to -1.
        assertEquals(-1, AppConfig.openedLocationIndex);

        // with OLC the browsed dealer becomes the chosen one
        PrefsStore.put(context, "OLC", "true", PrefsStore.PrefType.STRING);
        // OLC is stored as the string "true", not a boolean.
        controller = open("SOURCE_MENU_ACTIVITY", AppConfig.locations.get(0));
        row(controller.get().recyclerView, 1).performClick();
        controller.pause().stop().destroy();
        // With OLC set, the browsed location's index 1 is saved, and it stays the dealer after
        // destroy.
        assertEquals(1, AppUtils.getSelectedLocationIndex(context));
        assertSame(AppConfig.locations.get(1), AppConfig.dealer);
    }

    @Test
    public void mapButtonOpensTheLocationsMapWithTheFirstLocation() {
        // The screen opens with location 1's item, yet the map is handed location 0 (dlfId 101),
        // the first in the list.
        MoreLocationActivity browse = open("SOURCE_MENU_ACTIVITY", AppConfig.locations.get(1)).get();

        ClickSupport.click(browse.mapBtn);

        Intent map = shadowOf(browse).getNextStartedActivity();
        assertEquals(MoreLocationMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("SOURCE_MENU_ACTIVITY", map.getStringExtra("SOURCE"));
        assertEquals("101", ((ItemData) map.getParcelableExtra("MENU_ITEM")).getDlfId());
        // The list closes once the map opens.
        assertTrue(browse.isFinishing());
    }

    @Test
    public void backOnTheFirstRunPickerClosesItBeforeAChoice() {
        ActivityController<MoreLocationActivity> controller = open(PICKER, null);
        // Back on the picker before any choice finishes it, and the dealer keeps its setUp value.
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        assertSame(AppConfig.locations.get(0), AppConfig.dealer);
    }

    @Test
    public void anEmptyLocationListShowsTheErrorAndTheScreenStillCloses() {
        // This replaces the shared static list; setUp rebuilds it for the next test.
        AppConfig.locations = new ArrayList<>();
        ActivityController<MoreLocationActivity> controller = open(PICKER, null);
        // State 4 is the error view. The destroy afterwards must complete without throwing.
        assertEquals(4, controller.get().multiStateView.getViewState());
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutAnItemOutsideThePickerTheScreenCloses() {
        // Browsing mode needs an item. Without one the screen closes before starting anything.
        MoreLocationActivity screen = open("SOURCE_MENU_ACTIVITY", null).get();
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /**
     * MENU_ITEM is added only when an item is given, so its absence can be tested.
     */
    private ActivityController<MoreLocationActivity> open(String source, ItemData item) {
        Intent intent = new Intent(context, MoreLocationActivity.class).putExtra("SOURCE", source);
        if (item != null) {
            intent.putExtra("MENU_ITEM", item);
        }
        return Robolectric.buildActivity(MoreLocationActivity.class, intent).setup();
    }

    /** Opens the picker, taps a row and returns the screen it opened. */
    private Intent pick(int row) {
        // A new picker per call makes it read prefs and AppConfig again.
        MoreLocationActivity picker = open(PICKER, null).get();
        row(picker.recyclerView, row).performClick();
        Intent next = shadowOf(picker).getNextStartedActivity();
        // The test fails here if the tap started nothing.
        assertNotNull(next);
        return next;
    }

    private void writeConfig(String displayVersion) throws Exception {
        // The bundled display version v1 is replaced with the given one.
        writeConfig("\"APP_DISPLAY_VERSION\": \"v1\"", "\"APP_DISPLAY_VERSION\": \"" + displayVersion + "\"");
    }

    /** A downloaded app config: the bundled one with one setting changed. */
    private void writeConfig(String setting, String changed) throws Exception {
        // The bundled asset is read afresh each call, so earlier overrides are not layered on top
        // of each other.
        String json = new String(readAsset("AppSpecificData.json"), StandardCharsets.UTF_8).replace(setting, changed);
        // This guards against a setting string the asset lacks; replace would then change nothing
        // and the test would run on the bundled config.
        assertTrue(json.contains(changed));
        // The Json folder may not exist yet under external files.
        configFile.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(configFile)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // The static config is reloaded so the next screen sees the override.
        AppConfig.config = AppConfigLoader.load(context);
    }

    /** The search only runs once typing has paused (on the wall clock) past its 300 ms window. */
    private static void pauseTyping() throws InterruptedException {
        // The thread sleeps for real, not in looper time, because the search window is measured on
        // the wall clock.
        Thread.sleep(400);
    }

    private byte[] readAsset(String name) throws Exception {
        try (java.io.InputStream in = context.getAssets().open(name)) {
            return in.readAllBytes();
        }
    }

    private static ItemData location(String dlfId, String alternate, String title, String address) {
        // Gson builds an ItemData from JSON. PhoneNo is "555" plus the id (for example "555104"),
        // and every such location shares one set of coordinates.
        return new Gson().fromJson("{\"Title\":\"" + title + "\",\"SubTitle\":\"\",\"Tag\":1,\"Type\":\"menu\",\"Url\":\"Menu_Contact\","
                + "\"DlfId\":\"" + dlfId + "\",\"AlternateLocation\":\"" + alternate + "\",\"Latitude\":\"40.2\",\"Longitude\":\"-105.1\","
                + "\"StreetAddress\":\"" + address + "\",\"PhoneNo\":\"555" + dlfId + "\"}", ItemData.class);
    }

    private static String title(RecyclerView list, int position) {
        // This reads the title view of the row at that position.
        return ((TextView) row(list, position).findViewById(com.cydevo.centralavenue.R.id.title)).getText().toString();
    }
}
