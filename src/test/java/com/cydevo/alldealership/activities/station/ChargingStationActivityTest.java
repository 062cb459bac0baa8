package com.cydevo.alldealership.activities.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.cydevo.alldealership.activities.webview.WebPages;
import com.cydevo.alldealership.activities.webview.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChargingStationActivityTest {

    @Before
    public void setUp() {
        WebPages.useBundledDealer();
    }

    @After
    public void tearDown() {
        DevicePosition.disconnect();
    }

    private static ChargingStationActivity open() {
        Intent intent = WebPages.openFromHome(WebPages.menuItem("Menu_Service.json", "EV Charging Stations"));
        return Robolectric.buildActivity(ChargingStationActivity.class, intent).setup().get();
    }

    @Test
    public void theStationsPageNearThePositionOpens() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        DevicePosition.set(39.9612, -82.9988);
        ChargingStationActivity activity = open();
        DevicePosition.connect(activity);

        activity.onConnected(null);

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("URL"), page.getStringExtra("URL").startsWith(
                "https://api.dealerhub.example/app/v1/GetLink.aspx?type=EVSTATIONS&a=100&DFLID=101&lat=39.9612&lon=-82.9988&u="));
        assertEquals("EV Charging Stations", page.getStringExtra("title"));
    }

    @Test
    public void withoutPermissionItAsksFirst() {
        ChargingStationActivity activity = open();

        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
    }
}
