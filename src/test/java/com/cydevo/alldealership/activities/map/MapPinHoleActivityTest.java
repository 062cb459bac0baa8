/*
 * Tests for the golf hole map. openFromMenu routes the holesandpins menu item through
 * BaseActivity, then hands the screen a fake map before its first layout. Checks cover the hole
 * spinner, the markers, the two lines from tee to aim point to pin, the camera, and the distance
 * texts. Those texts are compared with a haversine distance computed here and converted to yards.
 * Other tests cover picking a hole before the map arrives, the toolbar icons, and a broken holes
 * file.
 */
package com.cydevo.alldealership.activities.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cydevo.alldealership.ClickSupport;
import com.cydevo.alldealership.MapTestSupport;
import com.cydevo.alldealership.activities.dashboardgolf.GolfDashboardActivity;
import com.cydevo.alldealership.activities.menu.MenuActivity;
import com.cydevo.alldealership.activities.webview.WebViewActivity;
import com.cydevo.centralavenue.R;
import com.cydevo.alldealership.activities.dashboard.BaseActivity;
import com.cydevo.alldealership.model.ItemData;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import config.AppConfig;
import utils.AppConfigLoader;

@RunWith(RobolectricTestRunner.class)
public class MapPinHoleActivityTest {

    // from HolesBelmar.json: each hole's tee, pin and first path point
    private static final LatLng HOLE_1 = new LatLng(40.02, -105.26);
    private static final LatLng PIN_1 = new LatLng(40.022, -105.259);
    private static final LatLng LAYUP_1 = new LatLng(40.021, -105.2595);
    private static final LatLng HOLE_2 = new LatLng(40.023, -105.2585);
    private static final LatLng PIN_2 = new LatLng(40.025, -105.2575);
    private static final LatLng LAYUP_2 = new LatLng(40.024, -105.258);

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppConfig.config = AppConfigLoader.load(context);
        AppConfig.locations = AppConfigLoader.loadMenuItems(context, "MenuPreferredDealer.json");
        // Dealer 0 is selected; the hole constants above and the broken-file test both expect its
        // holes to come from HolesBelmar.json.
        AppConfig.dealer = AppConfig.locations.get(0);
    }

    @Test
    public void holesItemDrawsTheFirstHoleWithItsYardages() {
        MapTestSupport.FakeMap map = MapTestSupport.newMap();
        MapPinHoleActivity screen = openFromMenu(map);
        // Three holes with three markers each (tee, pin and layup) give the nine markers checked
        // below.
        assertEquals(3, screen.spinnerHoleTv.getAdapter().getCount());
        assertEquals("Hole 2", screen.spinnerHoleTv.getAdapter().getItem(1));

        assertEquals(2, map.mapType);
        assertEquals(9, map.shownMarkers().size());
        assertLines(map, HOLE_1, LAYUP_1, PIN_1);
        // The camera centres on the hole's first path point at zoom 16.
        assertEquals(LAYUP_1, map.lastCamera().target);
        assertEquals(16f, map.lastCamera().zoom, 0f);
        assertYards(screen.pointDistTv.getText().toString(), "To the point: ", HOLE_1, LAYUP_1);
        assertYards(screen.centerDistTv.getText().toString(), "To the green: ", HOLE_1, PIN_1);
    }

    @Test
    public void spinnerPicksAHoleAndATapMovesTheAimPoint() throws Exception {
        MapTestSupport.FakeMap map = MapTestSupport.newMap();
        MapPinHoleActivity screen = openFromMenu(map);

        screen.spinnerHoleTv.setSelection(1);
        // Letting the main looper run for 50 ms lets the spinner's selection callback redraw the
        // map for hole 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(9, map.shownMarkers().size());
        assertLines(map, HOLE_2, LAYUP_2, PIN_2);
        assertEquals(LAYUP_2, map.lastCamera().target);
        assertYards(screen.pointDistTv.getText().toString(), "To the point: ", HOLE_2, LAYUP_2);
        assertYards(screen.centerDistTv.getText().toString(), "To the green: ", HOLE_2, PIN_2);

        // A tap moves the aim point: both lines and the point distance follow it, the green
        // distance stays the same, and the marker count stays at nine, with one marker now on the
        // tapped spot.
        LatLng aim = new LatLng(40.0238, -105.2581);
        map.tap(aim);
        assertLines(map, HOLE_2, aim, PIN_2);
        assertYards(screen.pointDistTv.getText().toString(), "To the point: ", HOLE_2, aim);
        assertYards(screen.centerDistTv.getText().toString(), "To the green: ", HOLE_2, PIN_2);
        assertEquals(9, map.shownMarkers().size());
        assertTrue(map.shownMarkers().stream().anyMatch(m -> m.getPosition().equals(aim)));
    }

    @Test
    public void aHolePickedBeforeTheMapArrivesIsDrawnThenWithEachMarkerOnItsOwnPoint() {
        // No map exists when hole 2 is picked; when onMapReady arrives, the screen must draw the
        // hole that was remembered rather than hole 1.
        MapPinHoleActivity screen = Robolectric.buildActivity(MapPinHoleActivity.class).setup().get();
        screen.spinnerHoleTv.setSelection(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        MapTestSupport.FakeMap map = MapTestSupport.newMap();
        screen.onMapReady(map.map);

        assertLines(map, HOLE_2, LAYUP_2, PIN_2);
        Map<String, LatLng> at = new HashMap<>();
        // Keying markers by title checks that each of the nine has its own title and sits on its
        // own hole's point.
        for (MarkerOptions marker : map.shownMarkers()) {
            at.put(marker.getTitle(), marker.getPosition());
        }
        assertEquals(9, at.size());
        assertEquals(HOLE_1, at.get("Hole 1"));
        assertEquals(HOLE_2, at.get("Hole 2"));
        assertEquals(PIN_1, at.get("Hole 1 Pin"));
        assertEquals(PIN_2, at.get("Hole 2 Pin"));
        assertEquals(LAYUP_1, at.get("Hole 1 Layup"));
        assertEquals(LAYUP_2, at.get("Hole 2 Layup"));
    }

    @Test
    public void golfBarOpensTheGolfHomeTheLinkPagesAndTheMoreMenu() throws Exception {
        ClickSupport.reset();
        MapPinHoleActivity screen = openFromMenu(MapTestSupport.newMap());
        // The weather icon opens a web page with golf_type GOLF_WEATHER and finishes the map
        // screen.
        ClickSupport.click(screen.weatherIconIv);
        Intent weather = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), weather.getComponent().getClassName());
        assertEquals("GOLF_WEATHER", weather.getStringExtra("golf_type"));
        assertTrue(weather.getStringExtra("URL"), weather.getStringExtra("URL").contains("GetLink.aspx?type=WEATHER&a=100"));
        assertTrue(screen.isFinishing());

        // A fresh screen is opened for each icon, because the weather click finished the previous
        // one.
        screen = openFromMenu(MapTestSupport.newMap());
        ClickSupport.click(screen.moreIconIv);
        Intent more = shadowOf(screen).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("Menu_More", ((ItemData) more.getParcelableExtra("MENU_ITEM")).getUrl());

        screen = openFromMenu(MapTestSupport.newMap());
        ClickSupport.click(screen.homeIconIv);
        assertEquals(GolfDashboardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreadableHolesDataOnlySaysSo() throws Exception {
        // A truncated file is written where the screen reads HolesBelmar.json; the test expects
        // the JSON-format error toast and an empty spinner, and the finally block deletes the file
        // so later tests read the normal data.
        File holes = new File(new File(context.getExternalFilesDir(null), "Json"), "HolesBelmar.json");
        holes.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(holes)) {
            out.write("{\"Items\": [".getBytes("UTF-8"));
        }
        try {
            MapPinHoleActivity screen = Robolectric.buildActivity(MapPinHoleActivity.class).setup().get();
            assertEquals(context.getString(R.string.error_loading_file_json_format), ShadowToast.getTextOfLatestToast());
            assertEquals(0, screen.spinnerHoleTv.getCount());
        } finally {
            holes.delete();
        }
    }

    /**
     * Opens the screen as the menu item does; the map is handed over while the screen is created,
     * before its first layout (whose spinner selection draws the first hole), as on a device.
     */
    private MapPinHoleActivity openFromMenu(MapTestSupport.FakeMap map) {
        ItemData holes = null;
        for (ItemData item : AppConfigLoader.loadMenuItems(context, "Menu_More.json")) {
            // The loop does not stop at a match, so the last holesandpins item is used; if none is
            // found, holes stays null.
            if ("holesandpins".equals(item.getType())) {
                holes = item;
            }
        }
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).create().get();
        host.handleItemClick(host, holes, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(MapPinHoleActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MapPinHoleActivity> controller = Robolectric.buildActivity(MapPinHoleActivity.class, intent).create();
        controller.get().onMapReady(map.map);
        controller.start().postCreate(null).resume().visible();
        // Idling runs the work posted during layout, including the spinner's first selection,
        // which draws hole 1.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Exactly two white lines on the map: tee to aim point, aim point to pin. */
    private static void assertLines(MapTestSupport.FakeMap map, LatLng tee, LatLng aim, LatLng pin) {
        List<PolylineOptions> lines = map.shownLines();
        // The colour is checked only on the first line and the width only on the second.
        assertEquals(2, lines.size());
        assertEquals(Arrays.asList(tee, aim), lines.get(0).getPoints());
        assertEquals(Arrays.asList(aim, pin), lines.get(1).getPoints());
        assertEquals(0x99FFFFFF, lines.get(0).getColor());
        assertEquals(5f, lines.get(1).getWidth(), 0f);
    }

    /** The text names the distance in yards, within half a percent of the great-circle distance. */
    private static void assertYards(String text, String prefix, LatLng from, LatLng to) {
        assertTrue(text, text.startsWith(prefix) && text.endsWith(" yd"));
        // Cutting off the prefix and the three-character " yd" suffix leaves the number: "To the
        // point: 123.4 yd" gives 123.4.
        double shown = Double.parseDouble(text.substring(prefix.length(), text.length() - 3));
        // One yard is 0.9144 m, so dividing metres by it gives yards.
        double yards = greatCircleMetres(from, to) / 0.9144;
        // The tolerance is half a percent of the expected distance: about ±1.3 yd for the 260.5 yd
        // from tee 1 to pin 1.
        assertEquals(text, yards, shown, yards * 0.005);
    }

    /**
     * Haversine formula with a mean Earth radius of 6371008.8 m. For tee 1 to pin 1, 0.002° of
     * latitude is about 222.4 m, and 0.001° of longitude at latitude 40.02 is about 85.2 m, so the
     * distance is about 238.2 m, or 260.5 yd.
     */
    private static double greatCircleMetres(LatLng a, LatLng b) {
        double p1 = Math.toRadians(a.latitude);
        double p2 = Math.toRadians(b.latitude);
        double dp = p2 - p1;
        double dl = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371008.8 * Math.asin(Math.sqrt(h));
    }
}
