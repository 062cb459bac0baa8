/*
 * Robolectric tests for the geofence screens: CCGeoFenceActivity for the instant fence, and its
 * subtype CCManageAlertsActivity for the home fence, along with the list and detail screens they
 * open. setUp grants location permission and resets ButterKnife clicks. It also opens the vehicle
 * status screen once, so the car's last position is stored before a fence screen reads it. Tests
 * pick a radius from the spinner, click set through ClickSupport, and check the started detail
 * screen, the stored FENCE_RADIUS and the ServerData log. Map events are fed through
 * MapTestSupport's fake map.
 */
package com.cydevo.alldealership.activities.connectedcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cydevo.alldealership.ClickSupport;
import com.cydevo.alldealership.AppTestSupport;
import com.cydevo.alldealership.MapTestSupport;
import com.cydevo.centralavenue.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import prefs.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class CCGeoFenceActivityTest {

    private Context context;
    private ServerData data;

    @Before
    public void setUp() throws Exception {
        // An earlier test in the same JVM may have left bound clicks disabled.
        ClickSupport.reset();
        context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        ServerData.loadAppState(context);
        data = new ServerData();
        // the car's last known position comes with its status
        CCVehicleStatusActivity status = Robolectric.buildActivity(CCVehicleStatusActivity.class).setup().get();
        // The status text is the sign that the status request, and with it the stored car
        // position, has finished.
        assertTrue(AppTestSupport.waitFor(() -> "Stopped".equals(status.vehicleStatusTv.getText().toString())));
    }

    @After
    public void tearDown() throws Exception {
        data.stop();
    }

    @Test
    public void setsAnInstantFenceAroundTheMapCentre() throws Exception {
        CCGeoFenceActivity screen = open(CCGeoFenceActivity.class);
        assertEquals(View.VISIBLE, screen.instantTv.getVisibility());
        assertEquals(View.GONE, screen.homeTv.getVisibility());
        MapTestSupport.FakeMap map = MapTestSupport.newMap();
        // Nothing calls onMapReady here, so the test hands the fake map in directly. The screen
        // then sets the hybrid type and moves to the stored car position at zoom 16.
        screen.onMapReady(map.map);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.mapType);
        assertEquals(new LatLng(39.995, -82.93), map.lastCamera().target);
        assertEquals(16f, map.lastCamera().zoom, 0f);

        // Fires the camera change listener the screen registered. The fence is set around the new
        // centre.
        map.panTo(new LatLng(39.99, -82.94));
        // In these tests, spinner positions map one for one to miles: position 3 gives "3" and 3
        // mi, and position 0 is the prompt.
        pickRadius(screen, 3);
        ClickSupport.click(screen.setBtn);

        Intent detail = AppTestSupport.waitForNextActivity(screen);
        assertEquals(CCGeoFenceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertFalse(detail.hasExtra("home"));
        assertTrue(screen.isFinishing());
        assertEquals("3", PrefsStore.get(context, "FENCE_RADIUS", null, PrefsStore.PrefType.STRING));
        // The log is used as the assertion message, so a failure prints every server line.
        assertTrue(data.server.log().toString(), data.server.log().stream()
                .anyMatch(l -> l.startsWith("fence INSTANT set") && l.endsWith(": 3 mi around 39.99,-82.94")));
        assertEquals(context.getString(R.string.geofence_has_been_set), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRadiusMustBePickedAndThePromptKeepsTheLastOne() {
        CCGeoFenceActivity screen = open(CCGeoFenceActivity.class);
        ClickSupport.click(screen.setBtn);
        assertEquals(context.getString(R.string.please_select_the_fecne_radius), ShadowToast.getTextOfLatestToast());
        assertNull(PrefsStore.get(context, "FENCE_RADIUS", null, PrefsStore.PrefType.STRING));

        pickRadius(screen, 5);
        // Going back to position 0, the prompt, keeps the earlier pick, so the fence below uses 5
        // mi.
        pickRadius(screen, 0);
        ClickSupport.click(screen.setBtn);
        // The returned intent is not needed. Waiting for it lets the set request finish before the
        // log is read.
        AppTestSupport.waitForNextActivity(screen);
        // without a map the centre is the stored car position
        assertTrue(data.server.log().toString(), data.server.log().stream()
                .anyMatch(l -> l.startsWith("fence INSTANT set") && l.endsWith(": 5 mi around 39.995,-82.93")));
    }

    @Test
    public void anExistingFenceOfTheScreensTypeOpensItsDetailAtOnce() {
        CCGeoFenceActivity instant = open(CCGeoFenceActivity.class);
        pickRadius(instant, 2);
        ClickSupport.click(instant.setBtn);
        AppTestSupport.waitForNextActivity(instant);

        // the geo fences row: the INSTANT fence exists now
        CCGeoFenceListActivity list = Robolectric.buildActivity(CCGeoFenceListActivity.class).setup().get();
        Intent detail = AppTestSupport.waitForNextActivity(list);
        assertEquals(CCGeoFenceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(list.isFinishing());

        // managing alerts sets the HOME fence, which does not exist yet
        CCManageAlertsActivity manage = open(CCManageAlertsActivity.class);
        assertFalse(manage.isFinishing());
        assertEquals(View.VISIBLE, manage.homeTv.getVisibility());
        pickRadius(manage, 4);
        ClickSupport.click(manage.setBtn);
        detail = AppTestSupport.waitForNextActivity(manage);
        // The HOME fence's detail intent carries home="home", while the instant fence's detail
        // above had no such extra.
        assertEquals("home", detail.getStringExtra("home"));
        assertTrue(data.server.log().stream().anyMatch(l -> l.startsWith("fence HOME set") && l.contains(": 4 mi")));
        CCGeoFenceDetailActivity shown = Robolectric.buildActivity(CCGeoFenceDetailActivity.class, detail).setup().get();
        // geofence_detail is formatted with the fence type and the radius, here HOME and 4.
        assertEquals(context.getString(R.string.geofence_detail, "HOME", "4"),
                ((TextView) shown.findViewById(R.id.message)).getText().toString());

        CCManageAlertsActivity again = Robolectric.buildActivity(CCManageAlertsActivity.class).setup().get();
        // Now that HOME exists, managing alerts again goes straight to the detail carrying that
        // extra.
        assertEquals("home", AppTestSupport.waitForNextActivity(again).getStringExtra("home"));
    }

    @Test
    public void theSwitchCentresOnTheDeviceFixOrBackOnTheStoredPosition() throws Exception {
        LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, turning the switch on shows a toast and flips the switch back off.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        CCGeoFenceActivity screen = open(CCGeoFenceActivity.class);
        MapTestSupport.FakeMap map = MapTestSupport.newMap();
        screen.onMapReady(map.map);

        screen.mapThemeSwitch.setChecked(true);
        assertEquals(context.getString(R.string.please_turn_on_location), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.mapThemeSwitch.isChecked());

        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location("gps");
        fix.setLatitude(39.98);
        fix.setLongitude(-82.95);
        // The fix is delivered through the screen's own callback. The switch then centres on it,
        // and unchecking goes back to the stored car position.
        screen.locationCallback.onLocationResult(LocationResult.create(Collections.singletonList(fix)));
        screen.mapThemeSwitch.setChecked(true);
        assertEquals(new LatLng(39.98, -82.95), map.lastCamera().target);
        screen.mapThemeSwitch.setChecked(false);
        assertEquals(new LatLng(39.995, -82.93), map.lastCamera().target);
    }

    @Test
    public void aFailedSetIsNotReportedAsSet() {
        CCGeoFenceActivity screen = open(CCGeoFenceActivity.class);
        pickRadius(screen, 2);
        // With the server stopped, the set request fails, so no detail screen starts and the
        // screen stays open.
        data.server.stop();
        ClickSupport.click(screen.setBtn);
        String failed = context.getString(R.string.error_something_wrong);
        assertTrue(AppTestSupport.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void grantingTheLocationPermissionStartsTheUpdates() {
        // Denied first, so opening the screen asks for permission instead of requesting updates.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        CCGeoFenceActivity screen = open(CCGeoFenceActivity.class);
        LocationCallback[] requested = new LocationCallback[1];
        // A subclass that only records the callback it is given. It returns null because the test
        // never reads the task.
        screen.fusedLocationClient = new FusedLocationProviderClient(screen) {
            @Override
            public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
                requested[0] = callback;
                return null;
            }
        };
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // 1006 is the request code of the screen's location permission request. Granting it should
        // start updates with the screen's own locationCallback.
        screen.onRequestPermissionsResult(1006, new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(screen.locationCallback, requested[0]);
    }

    /** Opens the screen and waits for the server's list of fences (the date shows when it came). */
    private <T extends CCGeoFenceActivity> T open(Class<T> type) {
        T screen = Robolectric.buildActivity(type).setup().get();
        // The date text stays empty until the server's list of fences has arrived.
        assertTrue(AppTestSupport.waitFor(() -> screen.dateTv.getText().length() > 0));
        return screen;
    }

    private static void pickRadius(CCGeoFenceActivity screen, int position) {
        screen.fenceSpinner.setSelection(position);
        // The selection reaches the spinner's listener through the main looper. Idling 50 ms of
        // looper time lets that posted work run before the test goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
