/*
 * A Robolectric test that follows one path from start-up to the valet parking screen and its place
 * map under the v5 home. The splash fetches the dealers and their popups from the local server
 * started in setUp. The test then picks the first dealer in MoreLocationActivity and follows each
 * started intent through the v5 dashboard to ValetParkingActivity. Tapping the direction button
 * opens MapActivity, which is handed a fake map so that its marker can be checked. setUp also
 * switches the config to the v5 display version; tearDown stops the server.
 */
package com.cydevo.alldealership.activities.valetparking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cydevo.alldealership.AppTestSupport;
import com.cydevo.alldealership.ClickSupport;
import com.cydevo.alldealership.MapTestSupport;
import com.cydevo.alldealership.activities.dashboard.HomeScreens;
import com.cydevo.alldealership.activities.dashboardv5.DashboardV5Activity;
import com.cydevo.alldealership.activities.map.MapActivity;
import com.cydevo.alldealership.activities.menu.MoreLocationActivity;
import com.cydevo.alldealership.activities.splash.SplashActivity;
import com.cydevo.centralavenue.R;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;
import utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class ValetParkingActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // Sets the display version to v5, so the picked dealer leads to DashboardV5Activity.
        HomeScreens.useConfig("APP_DISPLAY_VERSION", "\"v5\"");
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    @Test
    public void theFetchedPopupOpensThePlaceMapAtItsDealer() throws Exception {
        // the splash fetches the dealers and their popups; the first dealer picked, the v5 home opens its popup
        AppUtils.setShowTutorial(HomeScreens.context(), false);
        // Builds the launcher intent from the package manager, so the splash starts the same way a
        // home-screen tap would.
        Intent launcher = HomeScreens.context().getPackageManager().getLaunchIntentForPackage(HomeScreens.context().getPackageName());
        // The tutorial is off, so the splash's next activity is the location picker.
        Intent pick = AppTestSupport.waitForNextActivity(Robolectric.buildActivity(SplashActivity.class, launcher).setup().get());
        MoreLocationActivity picker = Robolectric.buildActivity(MoreLocationActivity.class, pick).setup().get();
        HomeScreens.clickRow((RecyclerView) picker.findViewById(R.id.recyclerview), 0);
        // Each screen is built from the intent the previous screen started, so the chain breaks if
        // any step starts nothing.
        DashboardV5Activity home = Robolectric.buildActivity(DashboardV5Activity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        ValetParkingActivity screen = Robolectric.buildActivity(ValetParkingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The toolbar title comes from the fetched popup.
        assertEquals("Valet service", screen.tvToolbarTitle.getText().toString());

        ClickSupport.click(screen.valet_direction_btn);

        Intent place = shadowOf(screen).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), place.getComponent().getClassName());
        // The address passed to the map is the dealer's.
        assertEquals("100 Maple Street, Springfield", place.getStringExtra("ADDRESS"));
        MapTestSupport.FakeMap map = MapTestSupport.newMap();
        // onMapReady receives the fake map directly, so the markers MapActivity adds can be read
        // back.
        Robolectric.buildActivity(MapActivity.class, place).setup().get().onMapReady(map.map);
        assertEquals(1, map.shownMarkers().size());
        // A single marker sits at the dealer's coordinates and carries the popup's title.
        assertEquals(new LatLng(39.9612, -82.9988), map.shownMarkers().get(0).getPosition());
        assertEquals("Valet service", map.shownMarkers().get(0).getTitle());
    }
}
