/*
 * Robolectric tests check MoreLocationMapActivity, a map of dealer locations with a list, a
 * map-theme switch and a switch between showing all stores and centring on the user. Each test
 * grants location permissions and rebuilds the static AppConfig with location 1, the north store,
 * as both the saved choice and the dealer. openFromMenu opens the screen as the main menu's
 * "morelocations" item does. Tests then pass a MapTestSupport fake map through onMapReady and feed
 * fixes straight into locationCallback. Assertions read the markers, camera moves and map type the
 * fake records, along with started intents and the static dealer state.
 */
package com.cydevo.alldealership.activities.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;

import com.cydevo.alldealership.activities.dashboard.HomeScreens;
import com.cydevo.alldealership.ClickSupport;
import com.cydevo.alldealership.MapTestSupport;
import com.cydevo.alldealership.activities.dashboard.BaseActivity;
import com.cydevo.alldealership.model.ItemData;
import com.cydevo.centralavenue.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import config.AppConfig;
import prefs.PrefsStore;
import utils.AppConfigLoader;
import utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class MoreLocationMapActivityTest {

    /**
     * These are the expected pin positions of the two bundled stores, 101 (main) and 102 (north).
     */
    private static final LatLng MAIN = new LatLng(40.0150, -105.2700);
    private static final LatLng NORTH = new LatLng(40.1100, -105.2500);

    private Context context;

    @Before
    public void setUp() throws Exception {
        ClickSupport.reset();
        context = RuntimeEnvironment.getApplication();
        // Granting fine and coarse location lets the screen request location updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        AppConfig.config = AppConfigLoader.load(context);
        AppConfig.locations = AppConfigLoader.loadMenuItems(context, "MenuPreferredDealer.json");
        AppConfig.popupItems = AppConfigLoader.loadPopupItems(context, "MenuPreferredDealer.json");
        // The saved index and the dealer both point at the north store.
        AppUtils.saveSelectedLocationIndex(context, 1);
        AppConfig.dealer = AppConfig.locations.get(1);
        AppConfig.openedLocationIndex = -1;
    }

    @Test
    public void menuItemShowsAPinPerLocationAndTheChosenOne() {
        MoreLocationMapActivity screen = openFromMenu();
        MapTestSupport.FakeMap map = MapTestSupport.newMap();
        // The map is handed over directly; the fake records markers and camera moves instead of
        // drawing them.
        screen.onMapReady(map.map);

        List<MarkerOptions> pins = map.shownMarkers();
        assertEquals(2, pins.size());
        assertEquals("Riverton Motors", pins.get(0).getTitle());
        assertEquals("100 Main Street, Riverton", pins.get(0).getSnippet());
        assertEquals(MAIN, pins.get(0).getPosition());
        assertEquals(NORTH, pins.get(1).getPosition());
        // Map type 1 goes with the "road" theme pref, as the theme test shows.
        assertEquals(1, map.mapType);
        // the camera goes to the chosen location and its info window opens
        assertEquals(NORTH, map.lastCamera().target);
        // The chosen store is shown at zoom 14 with its info window open.
        assertEquals(14f, map.lastCamera().zoom, 0f);
        assertTrue(map.markers.get(1).infoWindowShown);
        assertEquals(2, screen.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void firstFixWithinSixtyFourKilometresCentresOnTheUserElseShowsAll() {
        MoreLocationMapActivity near = openFromMenu();
        MapTestSupport.FakeMap nearMap = MapTestSupport.newMap();
        near.onMapReady(nearMap.map);
        fix(near, 40.40, -105.27); // about 43 km from the main store
        // A nearby first fix adds the user's pin as a third marker and centres on it at zoom 9,
        // leaving show-all off.
        assertEquals(3, nearMap.shownMarkers().size());
        assertEquals(new LatLng(40.40, -105.27), nearMap.shownMarkers().get(2).getPosition());
        assertEquals(new LatLng(40.40, -105.27), nearMap.lastCamera().target);
        assertEquals(9f, nearMap.lastCamera().zoom, 0f);
        assertFalse(near.mapLocSwitch.isChecked());

        MoreLocationMapActivity far = openFromMenu();
        MapTestSupport.FakeMap farMap = MapTestSupport.newMap();
        far.onMapReady(farMap.map);
        fix(far, 40.80, -105.27); // about 77 km from the north store
        // A far first fix turns show-all on and frames both stores with padding 12, leaving the
        // user outside the bounds. The test name puts the cut-off at 64 km, between the 43 km and
        // 77 km fixes.
        assertTrue(far.mapLocSwitch.isChecked());
        MapTestSupport.Camera all = farMap.lastCamera();
        assertEquals(12, all.padding);
        assertTrue(all.bounds.contains(MAIN) && all.bounds.contains(NORTH));
        assertFalse(all.bounds.contains(new LatLng(40.80, -105.27)));
    }

    @Test
    public void switchesKeepTheMapThemeAndShowAllOrTheUser() {
        MoreLocationMapActivity screen = openFromMenu();
        MapTestSupport.FakeMap map = MapTestSupport.newMap();
        screen.onMapReady(map.map);

        screen.mapThemeSwitch.setChecked(true);
        // The theme is kept as a string pref: "satellite" goes with map type 2.
        assertEquals("satellite", PrefsStore.get(context, "MAP_THEME", null, PrefsStore.PrefType.STRING));
        assertEquals(2, map.mapType);
        screen.mapThemeSwitch.setChecked(false);
        assertEquals("road", PrefsStore.get(context, "MAP_THEME", null, PrefsStore.PrefType.STRING));
        assertEquals(1, map.mapType);

        // Turning show-all on frames every store.
        screen.mapLocSwitch.setChecked(true);
        assertEquals(12, map.lastCamera().padding);
        assertTrue(map.lastCamera().bounds.contains(MAIN) && map.lastCamera().bounds.contains(NORTH));

        // no fix yet: centring on the user only says so
        int moves = map.cameras.size();
        // Unchecking switches to centre-on-user. With no fix yet, only a toast appears and the
        // camera does not move.
        screen.mapLocSwitch.setChecked(false);
        assertEquals(context.getString(R.string.location_not_available), ShadowToast.getTextOfLatestToast());
        assertEquals(moves, map.cameras.size());
        // setChecked notifies listeners only when the state changes. After the fix, the switch is
        // therefore checked and then unchecked to run the centre-on-user path.
        fix(screen, 40.05, -105.25);
        screen.mapLocSwitch.setChecked(true);
        screen.mapLocSwitch.setChecked(false);
        assertEquals(new LatLng(40.05, -105.25), map.lastCamera().target);
    }

    @Test
    public void locateActionShowsThatLocationAndOffersDirections() {
        // The saved choice is moved to the main store before the screen opens.
        AppUtils.saveSelectedLocationIndex(context, 0);
        MoreLocationMapActivity screen = openFromMenu();
        MapTestSupport.FakeMap map = MapTestSupport.newMap();
        screen.onMapReady(map.map);
        // The directions button stays hidden until a list row's action picks a location.
        assertEquals(View.GONE, screen.fab.getVisibility());

        // The row's action button moves the camera to that store without adding a marker and shows
        // the directions button.
        HomeScreens.row(screen.recyclerView, 1).findViewById(R.id.action_btn).performClick();

        assertEquals(NORTH, map.lastCamera().target);
        assertEquals(14f, map.lastCamera().zoom, 0f);
        assertEquals(2, map.shownMarkers().size());
        assertEquals(View.VISIBLE, screen.fab.getVisibility());
        ClickSupport.click(screen.fab);
        Intent directions = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // Directions use the store's street address in a maps URL, not its coordinates.
        assertEquals("http://maps.google.com/maps?daddr=2500 North Road, North Riverton", directions.getData().toString());
    }

    @Test
    public void rowOrInfoWindowOpensThatLocationsContactMenuForTheVisit() throws Exception {
        AppUtils.saveSelectedLocationIndex(context, 0);
        MoreLocationMapActivity screen = openFromMenu();
        MapTestSupport.FakeMap map = MapTestSupport.newMap();
        screen.onMapReady(map.map);

        // Tapping the row itself opens the store's contact menu and marks index 1 as opened for
        // the visit.
        HomeScreens.row(screen.recyclerView, 1).performClick();
        assertContactMenuOf(shadowOf(screen).getNextStartedActivity(), "102");
        assertEquals(1, AppConfig.openedLocationIndex);

        // The main store's info window does the same for 101 and makes it the dealer; the saved
        // index reads 0.
        map.tapInfoWindow(map.markers.get(0));
        assertContactMenuOf(shadowOf(screen).getNextStartedActivity(), "101");
        assertSame(AppConfig.locations.get(0), AppConfig.dealer);
        assertEquals(0, AppUtils.getSelectedLocationIndex(context));
    }

    @Test
    public void listButtonOpensTheLocationListAndAMissingItemClosesTheScreen() {
        MoreLocationMapActivity screen = openFromMenu();
        // The list button opens the list screen in browsing mode and closes the map.
        ClickSupport.click(screen.listBtn);
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(MoreLocationActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("SOURCE_MENU_ACTIVITY", list.getStringExtra("SOURCE"));
        assertTrue(screen.isFinishing());

        // A browsing intent without MENU_ITEM closes the screen before anything starts.
        Intent bare = new Intent(context, MoreLocationMapActivity.class).putExtra("SOURCE", "SOURCE_MENU_ACTIVITY");
        MoreLocationMapActivity missing = Robolectric.buildActivity(MoreLocationMapActivity.class, bare).setup().get();
        assertTrue(missing.isFinishing());
        assertNull(shadowOf(missing).getNextStartedActivity());
    }

    @Test
    public void aFixOrTheSwitchesBeforeTheMapArrivesWaitForIt() {
        MoreLocationMapActivity screen = openFromMenu();
        // Switch changes and a fix arrive while no map exists yet.
        screen.mapLocSwitch.setChecked(true);
        screen.mapThemeSwitch.setChecked(true);
        screen.mapThemeSwitch.setChecked(false);
        screen.mapLocSwitch.setChecked(false);
        fix(screen, 40.40, -105.27);

        MapTestSupport.FakeMap map = MapTestSupport.newMap();
        screen.onMapReady(map.map);
        // When the map arrives, the stored fix is applied: the user's pin shows and the camera
        // centres on it.
        assertEquals(3, map.shownMarkers().size());
        assertEquals(new LatLng(40.40, -105.27), map.shownMarkers().get(2).getPosition());
        assertEquals(new LatLng(40.40, -105.27), map.lastCamera().target);
    }

    @Test
    public void locationsWithoutCoordinatesStillOpenAndShowThoseThatHaveThem() {
        // the chosen store (north, index 1) has none
        AppConfig.locations.set(1, withoutCoordinates("102", "Riverton Motors North"));
        MoreLocationMapActivity screen = openFromMenu();
        MapTestSupport.FakeMap map = MapTestSupport.newMap();
        screen.onMapReady(map.map);
        // With the chosen store lacking coordinates, the camera falls back to the main store.
        assertEquals(MAIN, map.lastCamera().target);
        assertEquals(MAIN, map.shownMarkers().get(0).getPosition());
        // The locate action on the store without coordinates leaves the camera where it is and
        // keeps directions hidden.
        HomeScreens.row(screen.recyclerView, 1).findViewById(R.id.action_btn).performClick();
        assertEquals(MAIN, map.lastCamera().target);
        assertEquals(View.GONE, screen.fab.getVisibility());

        // no store has any: a first fix finds none nearby and turns on show-all, which has nothing to frame
        AppConfig.locations.set(0, withoutCoordinates("101", "Riverton Motors"));
        screen = openFromMenu();
        map = MapTestSupport.newMap();
        screen.onMapReady(map.map);
        // With no store coordinates the fix finds nothing nearby, so show-all is switched on.
        fix(screen, 40.40, -105.27);
        assertTrue(screen.mapLocSwitch.isChecked());
        // The user's pin is still the third shown marker.
        assertEquals(new LatLng(40.40, -105.27), map.shownMarkers().get(2).getPosition());
    }

    @Test
    public void anEmptyLocationListShowsTheErrorAndTheScreenStillCloses() {
        // The intent is built before the list is emptied, because it needs location 1 as its item.
        Intent intent = new Intent(context, MoreLocationMapActivity.class).putExtra("SOURCE", "SOURCE_MENU_ACTIVITY")
                .putExtra("MENU_ITEM", AppConfig.locations.get(1));
        // This empties the shared list; setUp restores it for the next test.
        AppConfig.locations = new ArrayList<>();
        ActivityController<MoreLocationMapActivity> controller = Robolectric.buildActivity(MoreLocationMapActivity.class, intent).setup();
        // The screen shows error state 4, and the lifecycle afterwards must still complete.
        assertEquals(4, controller.get().multiStateView.getViewState());
        controller.pause().stop().destroy();
    }

    @Test
    public void locationUpdatesStopWhileAwayAndStartAgainOnReturn() {
        Intent intent = new Intent(context, MoreLocationMapActivity.class).putExtra("SOURCE", "SOURCE_MENU_ACTIVITY")
                .putExtra("MENU_ITEM", AppConfig.locations.get(1));
        ActivityController<MoreLocationMapActivity> controller = Robolectric.buildActivity(MoreLocationMapActivity.class, intent).setup();
        final List<String> calls = new ArrayList<>();
        // The client is swapped in after setup, so only calls made from here on are recorded. Null
        // tasks are enough because only the order of calls is checked.
        controller.get().locationClient = new FusedLocationProviderClient(context) {
            @Override
            public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
                calls.add("request");
                return null;
            }

            @Override
            public Task<Void> removeLocationUpdates(LocationCallback callback) {
                calls.add("remove");
                return null;
            }
        };
        // Pausing and stopping remove updates, and restarting and resuming request them again:
        // exactly one of each, in that order.
        controller.pause().stop().restart().resume();
        assertEquals(List.of("remove", "request"), calls);
    }

    private static ItemData withoutCoordinates(String dlfId, String title) {
        // Empty Latitude and Longitude strings give a location the map cannot place.
        return new Gson().fromJson("{\"Title\":\"" + title + "\",\"Tag\":1,\"Type\":\"menu\",\"Url\":\"Menu_Contact\",\"DlfId\":\"" + dlfId
                + "\",\"Latitude\":\"\",\"Longitude\":\"\",\"StreetAddress\":\"1 Nowhere Lane\"}", ItemData.class);
    }

    private void assertContactMenuOf(Intent intent, String dlfId) {
        assertEquals(MenuActivity.class.getName(), intent.getComponent().getClassName());
        // Both entry points must carry the Menu_Contact url and the location's dlfId.
        ItemData item = intent.getParcelableExtra("MENU_ITEM");
        assertEquals("Menu_Contact", item.getUrl());
        assertEquals(dlfId, item.getDlfId());
    }

    /** As BaseActivity's "morelocations" menu item opens the screen. */
    private MoreLocationMapActivity openFromMenu() {
        // The loop keeps the last main-menu item of type "morelocations"; if there is none, item
        // stays null.
        ItemData item = null;
        for (ItemData each : AppConfigLoader.loadMenuMainResponse(context).getMenuItemList()) {
            if ("morelocations".equals(each.getType())) {
                item = each;
            }
        }
        // The BaseActivity host is only created, which is enough for handleItemClick to start an
        // intent.
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).create().get();
        // handleItemClick builds the same intent a real menu tap would.
        host.handleItemClick(host, item, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(MoreLocationMapActivity.class.getName(), intent.getComponent().getClassName());
        // The test fails early if the menu item opens a different screen.
        return Robolectric.buildActivity(MoreLocationMapActivity.class, intent).setup().get();
    }

    private static void fix(MoreLocationMapActivity screen, double latitude, double longitude) {
        // The provider name only labels the Location.
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The screen's callback is called directly with a one-location result, bypassing the
        // location client.
        screen.locationCallback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
    }
}
