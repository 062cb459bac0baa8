/*
 * Tests for routing to the map screens and for what they draw. route() passes a menu item to
 * BaseActivity.handleItemClick and returns the intent it started. The screen is then built from
 * that intent and given a fake map through onMapReady, which records markers and camera moves for
 * the checks. setUp loads the app config and the preferred-dealer list and selects location 1,
 * whose name and coordinates the expected values repeat.
 */
package com.cydevo.alldealership.activities.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.cydevo.alldealership.ClickSupport;
import com.cydevo.alldealership.MapTestSupport;
import com.cydevo.alldealership.activities.dashboard.BaseActivity;
import com.cydevo.alldealership.activities.menu.EvLocationMapActivity;
import com.cydevo.alldealership.model.ItemData;
import com.cydevo.centralavenue.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import config.AppConfig;
import utils.AppConfigLoader;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        ClickSupport.reset();
        context = RuntimeEnvironment.getApplication();
        AppConfig.config = AppConfigLoader.load(context);
        AppConfig.locations = AppConfigLoader.loadMenuItems(context, "MenuPreferredDealer.json");
        // The expected title, marker position and directions address all belong to this entry, so
        // changing the index or the file changes every expectation.
        AppConfig.dealer = AppConfig.locations.get(1);
    }

    @Test
    public void directionsItemShowsTheDealerAndStartsDirections() {
        Intent intent = route(menuItem("Menu_Contact.json", "directions"));
        assertEquals(MapActivity.class.getName(), intent.getComponent().getClassName());
        MapActivity screen = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        MapTestSupport.FakeMap map = MapTestSupport.newMap();
        // onMapReady is called directly with the fake map, which records each marker and camera
        // update the screen makes.
        screen.onMapReady(map.map);

        assertEquals("Riverton Motors North", screen.tvToolbarTitle.getText().toString());
        MarkerOptions marker = map.shownMarkers().get(0);
        assertEquals(1, map.shownMarkers().size());
        assertEquals(new LatLng(40.11, -105.25), marker.getPosition());
        assertEquals("Riverton Motors North", marker.getTitle());
        // Exactly one marker, centred horizontally on the point (anchor 0.5), with the camera on
        // it at zoom 17.
        assertEquals(0.5f, marker.getAnchorU(), 0f);
        assertEquals(new LatLng(40.11, -105.25), map.lastCamera().target);
        assertEquals(17f, map.lastCamera().zoom, 0f);

        ClickSupport.click(screen.findViewById(R.id.fab));
        Intent directions = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // The dealer's address is percent-encoded into the daddr parameter: spaces become %20 and
        // the comma becomes %2C.
        assertEquals("http://maps.google.com/maps?daddr=2500%20North%20Road%2C%20North%20Riverton", directions.getDataString());
    }

    @Test
    public void evStationsItemShowsTheSelectedDealer() {
        Intent intent = route(menuItem("Menu_More.json", "evstations"));
        assertEquals(EvLocationMapActivity.class.getName(), intent.getComponent().getClassName());
        MapActivity screen = Robolectric.buildActivity(EvLocationMapActivity.class, intent).setup().get();
        MapTestSupport.FakeMap map = MapTestSupport.newMap();
        screen.onMapReady(map.map);

        assertEquals("Riverton Motors North", map.shownMarkers().get(0).getTitle());
        assertEquals(new LatLng(40.11, -105.25), map.shownMarkers().get(0).getPosition());
    }

    @Test
    public void aMissingCoordinateOrAddressShowsNoPlace() {
        // A latitude without a longitude gives no place: no marker, a location_not_available
        // toast, and the directions button then starts nothing.
        Intent intent = new Intent(context, MapActivity.class).putExtra("title", "Somewhere").putExtra("lat", "40.1");
        MapActivity screen = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        MapTestSupport.FakeMap map = MapTestSupport.newMap();
        screen.onMapReady(map.map);
        assertEquals(0, map.markers.size());
        assertEquals(context.getString(R.string.location_not_available), ShadowToast.getTextOfLatestToast());

        ClickSupport.click(screen.findViewById(R.id.fab));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // With no extras at all, the screen finishes during setup and shows
        // error_missing_parameters.
        MapActivity bare = Robolectric.buildActivity(MapActivity.class, new Intent(context, MapActivity.class)).setup().get();
        assertTrue(bare.isFinishing());
        assertEquals(context.getString(R.string.error_missing_parameters), ShadowToast.getTextOfLatestToast());
    }

    /** The screen BaseActivity's item handling opens for this item. */
    private static Intent route(ItemData item) {
        // Only create() runs. That is enough for handleItemClick, which gets the host as its
        // context and position 0.
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).create().get();
        host.handleItemClick(host, item, 0);
        return shadowOf(host).getNextStartedActivity();
    }

    private ItemData menuItem(String file, String type) {
        for (ItemData item : AppConfigLoader.loadMenuItems(context, file)) {
            if (type.equals(item.getType())) {
                return item;
            }
        }
        // The first item of the given type is returned; a missing type fails the test and names
        // both the type and the file.
        throw new AssertionError("no " + type + " in " + file);
    }
}
