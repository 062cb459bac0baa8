package com.cydevo.alldealership.activities.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.cydevo.alldealership.AppTestSupport;
import com.cydevo.alldealership.activities.map.MapActivity;
import com.cydevo.alldealership.activities.webview.WebPages;
import com.cydevo.alldealership.model.ItemData;
import com.cydevo.centralavenue.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class GasStationActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        WebPages.useBundledDealer();
        server = AppTestSupport.startServer();
        // Both permissions are granted for every test; the last test denies them again to exercise
        // the request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        DevicePosition.disconnect();
        AppTestSupport.stopServer(server);
        // Restores the online state, since one test turns it off and a failure could leave it that
        // way.
        WebPages.setOnline(true);
    }

    /** Opens the Menu_Service entry and hands the screen the device's position, as Play services would once connected. */
    private GasStationActivity openWithPosition(String title) throws Exception {
        Intent intent = WebPages.openFromHome(WebPages.menuItem("Menu_Service.json", title));
        // Some entries resolve to GasStationMapActivity, a subclass, so that class must be the one
        // built; building the base class would skip its behaviour.
        Class<? extends GasStationActivity> screen = intent.getComponent().getClassName().equals(GasStationMapActivity.class.getName())
                ? GasStationMapActivity.class : GasStationActivity.class;
        GasStationActivity activity = Robolectric.buildActivity(screen, intent).setup().get();
        DevicePosition.connect(activity);
        activity.onConnected(null);
        return activity;
    }

    @Test
    public void stationsNearThePositionAreListedAndATapOpensThePlaceMap() throws Exception {
        DevicePosition.set(39.9612, -82.9988);
        GasStationActivity activity = openWithPosition("Gas Stations");

        // The adapter stays null until the asynchronous fetch delivers stations, so the test polls
        // for it.
        assertTrue(AppTestSupport.waitFor(() -> activity.recyclerView.getAdapter() != null));
        assertEquals(0, activity.multiStateView.getViewState());
        assertEquals(4, activity.recyclerView.getAdapter().getItemCount());

        // The RecyclerView creates no child views until it is measured and laid out, so
        // getChildAt(0) would return null without these two calls.
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 1080, 1920);
        activity.recyclerView.getChildAt(0).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // The place map receives the tapped station's coordinates as strings with four decimals.
        assertEquals("39.9650", map.getStringExtra("lat"));
        assertEquals("-82.9900", map.getStringExtra("lon"));
        assertTrue(map.getStringExtra("title").startsWith("Corner Fuel"));
    }

    @Test
    public void theV1EntryExpandsItsUrlAndAFarPositionShowsTheEmptyState() throws Exception {
        // A position far from every stub station, so the fetch returns nothing.
        DevicePosition.set(47.0, -120.0);
        GasStationActivity activity = openWithPosition("Gas Station Map");
        assertTrue(activity instanceof GasStationMapActivity);

        // State 2 is the one whose tvEmpty text is checked next.
        assertTrue(AppTestSupport.waitFor(() -> activity.multiStateView.getViewState() == 2));
        assertEquals(activity.getString(R.string.empty_gas_station_activity), activity.tvEmpty.getText().toString());
        // The menu item in the intent now holds the expanded URL, with the doubles printed as 47.0
        // and -120.0.
        String url = ((ItemData) activity.getIntent().getParcelableExtra("MENU_ITEM")).getUrl();
        assertTrue(url, url.startsWith("https://api.dealerhub.example/app/v1/FeedGasStations.aspx?a=100&DFLID=101&lat=47.0&lon=-120.0&u="));
    }

    @Test
    public void withoutPositionNothingLoadsAndAFailedCallShowsTheError() throws Exception {
        GasStationActivity noPosition = openWithPosition("Gas Stations");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(noPosition.recyclerView.getAdapter());
        assertEquals(0, noPosition.multiStateView.getViewState());
        // Each screen is disconnected before the next one opens, so each connects its own client.
        DevicePosition.disconnect();

        DevicePosition.set(39.9612, -82.9988);
        WebPages.setOnline(false);
        GasStationActivity offline = openWithPosition("Gas Stations");
        // When offline the state is set at once, without waiting for any call.
        assertEquals(1, offline.multiStateView.getViewState());
        DevicePosition.disconnect();

        WebPages.setOnline(true);
        // With the server stopped, the fetch fails, giving state 4 with the error text.
        server.stop();
        GasStationActivity failed = openWithPosition("Gas Stations");
        assertTrue(AppTestSupport.waitFor(() -> failed.multiStateView.getViewState() == 4));
        assertEquals(failed.getString(R.string.error_gas_station_activity), failed.tvError.getText().toString());
    }

    @Test
    public void withoutPermissionItAsksAndARefusalClosesTheScreen() throws Exception {
        // Overrides the grant made in setUp for this test.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent intent = WebPages.openFromHome(WebPages.menuItem("Menu_Service.json", "Gas Stations"));
        GasStationActivity activity = Robolectric.buildActivity(GasStationActivity.class, intent).setup().get();

        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Plays the system's answer to request code 1 as a refusal.
        activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_DENIED});

        assertEquals(activity.getString(R.string.access_location_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
