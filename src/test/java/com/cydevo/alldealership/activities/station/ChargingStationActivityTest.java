package com.cydevo.alldealership.activities.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.cydevo.alldealership.AppTestSupport;
import com.cydevo.alldealership.activities.signin.AccountScreens;
import com.cydevo.alldealership.activities.webview.WebPages;
import com.cydevo.alldealership.activities.webview.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class ChargingStationActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        WebPages.useBundledDealer();
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Disconnecting comes first so that a test which failed midway still releases its binding
        // before the next test starts.
        DevicePosition.disconnect();
        AppTestSupport.stopServer(server);
    }

    private static ChargingStationActivity open() {
        // The intent is the one the home screen builds for the menu entry with this title.
        Intent intent = WebPages.openFromHome(WebPages.menuItem("Menu_Service.json", "EV Charging Stations"));
        return Robolectric.buildActivity(ChargingStationActivity.class, intent).setup().get();
    }

    @Test
    public void theStationsPageNearThePositionListsTheNearestWithTheirDistances() throws Exception {
        // The permission must be granted before the screen opens; otherwise it asks for it, as the
        // last test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        DevicePosition.set(39.9612, -82.9988);
        ChargingStationActivity activity = open();
        DevicePosition.connect(activity);

        // The null bundle stands for the callback Play services would make once the client is
        // connected.
        activity.onConnected(null);

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The message argument prints the actual URL when the check fails; only the prefix up to
        // u= is fixed, and lat and lon echo the position set above.
        assertTrue(page.getStringExtra("URL"), page.getStringExtra("URL").startsWith(
                "https://api.dealerhub.example/app/v1/GetLink.aspx?type=EVSTATIONS&a=100&DFLID=101&lat=39.9612&lon=-82.9988&u="));
        assertEquals("EV Charging Stations", page.getStringExtra("title"));
        // Stations come nearest first: 0.3, then 1.3, then 7.7 mi from the set position.
        assertTrue(served(page).contains("<ul><li>Civic Center Garage, 50 Civic Square (0.3 mi)</li>"
                + "<li>Riverside Library, 96 River Road (1.3 mi)</li><li>East Road Plaza, 2180 East Road (7.7 mi)</li></ul>"));
        // the More menu's vehicle look-up is a link page too
        assertTrue(served(WebPages.openFromHome(WebPages.menuItem("Menu_More.json", "Vehicle Information"))).contains("<h1>Vehicle information</h1>"));
    }

    /** The page the local server serves for the URL the screen loads. */
    private String served(Intent page) throws Exception {
        String url = page.getStringExtra("URL");
        return AccountScreens.get(server, url.substring(url.indexOf("/app/")));
    }

    @Test
    public void withoutPermissionItAsksFirst() {
        ChargingStationActivity activity = open();

        // With no grant, the screen's first act is a permission request with request code 1.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
    }
}
