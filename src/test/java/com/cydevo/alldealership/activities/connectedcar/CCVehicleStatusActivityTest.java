/*
 * Checks the vehicle status screen against a LocalServer that serves a per-test copy of the stub
 * data, which ServerData starts in setUp and removes in tearDown. Tests read the screen's text
 * views after AppTestSupport.waitFor, change vehicle.json between requests, and move the main
 * looper's clock with idleUntil to see when the screen asks the server again. The polling cases
 * share assertPollsEvery, which measures the gap between the first and second refresh. Map
 * behaviour is checked on a fake GoogleMap from MapTestSupport, with the stored MAP_THEME
 * preference read back through PrefsStore.
 */
package com.cydevo.alldealership.activities.connectedcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;

import com.cydevo.alldealership.AppTestSupport;
import com.cydevo.alldealership.MapTestSupport;
import com.cydevo.centralavenue.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import prefs.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class CCVehicleStatusActivityTest {

    private Context context;
    private ServerData data;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        ServerData.loadAppState(context);
        // A new ServerData per test gives each test its own copied data directory and server, so
        // setVehicle changes never carry over into another test.
        data = new ServerData();
    }

    @After
    public void tearDown() throws Exception {
        // stop clears the server system property, stops the server and deletes the copy, so the
        // next test starts again from the original stub data.
        data.stop();
    }

    @Test
    public void showsTheStatusTheServerSendsAndTheCarOnTheMap() {
        CCVehicleStatusActivity screen = Robolectric.buildActivity(CCVehicleStatusActivity.class).setup().get();
        // waitFor is needed because the status arrives after setup returns. The other fields are
        // read only once the status text shows the server's value.
        assertTrue(AppTestSupport.waitFor(() -> "Stopped".equals(screen.vehicleStatusTv.getText().toString())));
        assertEquals("42.0", screen.fuelLevelTv.getText().toString());
        assertEquals("Good", screen.fuelConditionTv.getText().toString());
        assertEquals("11.8", screen.batteryLevelTv.getText().toString());
        assertEquals("Low", screen.batteryConditionTv.getText().toString());
        assertEquals("P0420", screen.activityCodesTv.getText().toString());

        MapTestSupport.FakeMap map = MapTestSupport.newMap();
        // onMapReady is called by hand with the fake map, because no real map is created here.
        screen.onMapReady(map.map);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.mapType);
        // After the first map setup, the satellite map type and the stored preference must agree.
        assertEquals("satellite", PrefsStore.get(context, "MAP_THEME", null, PrefsStore.PrefType.STRING));
        assertEquals(new LatLng(39.995, -82.93), map.shownMarkers().get(0).getPosition());
        assertEquals(new LatLng(39.995, -82.93), map.lastCamera().target);
        assertEquals(16f, map.lastCamera().zoom, 0f);

        // Checking the switch must change both the stored theme and the live map type, so the two
        // stay in step.
        screen.mapThemeSwitch.setChecked(true);
        assertEquals("road", PrefsStore.get(context, "MAP_THEME", null, PrefsStore.PrefType.STRING));
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.mapType);
        // the theme change places the car again, not a second time
        assertEquals(1, map.shownMarkers().size());
    }

    @Test
    public void offlineThePleaseWaitCloses() {
        // A null active network makes the device look offline before the screen is created.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(CCVehicleStatusActivity.class).setup();
        assertEquals(context.getString(R.string.error_no_internet), ShadowToast.getTextOfLatestToast());
        // The latest dialog is the please-wait dialog the screen opened. It must be dismissed when
        // the request cannot be made.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void leavingTheScreenStopsThePolling() {
        ActivityController<CCVehicleStatusActivity> controller = Robolectric.buildActivity(CCVehicleStatusActivity.class).setup();
        assertTrue(AppTestSupport.waitFor(() -> "Stopped".equals(controller.get().vehicleStatusTv.getText().toString())));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // After destroy and an idle, getNextScheduledTaskTime returning zero means nothing is left
        // queued on the main looper, so a pending poll would fail this check.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void aStoppedCarIsAskedAgainEveryMinute() throws Exception {
        assertPollsEvery(60);
    }

    @Test
    public void aRunningCarIsAskedAgainEveryTwentySeconds() throws Exception {
        // A VehicleRunning value of "on" changes the interval from the stopped car's 60 s to 20 s.
        data.setVehicle("VehicleRunning", "on");
        assertPollsEvery(20);
    }

    @Test
    public void aCarInAnUnknownStateIsNotAskedAgain() throws Exception {
        // With an unknown state no follow-up request is scheduled. After 90 s of looper time, plus
        // real time for any request to return, the fuel level still shows its first value.
        data.setVehicle("VehicleRunning", "unknown");
        CCVehicleStatusActivity screen = Robolectric.buildActivity(CCVehicleStatusActivity.class).setup().get();
        long created = SystemClock.uptimeMillis();
        assertTrue(AppTestSupport.waitFor(() -> "42.0".equals(screen.fuelLevelTv.getText().toString())));

        data.setVehicle("FuelLevel", 30);
        idleUntil(created + 90_000);
        // The real sleep gives any request started during the idle time to answer before the final
        // idle runs its result on the main thread.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("42.0", screen.fuelLevelTv.getText().toString());
    }

    /** After the first refresh at 20 s, the next one comes the given number of seconds later. */
    private void assertPollsEvery(int seconds) throws Exception {
        // Worked for seconds = 60: the first refresh is due at created + 20 000 ms, so idling to
        // 20 500 catches it. Idling to 79 000 must still show 30.0, and idling to 80 500 must show
        // 20.0. The 500 ms margins absorb the time between creation and the clock reading.
        CCVehicleStatusActivity screen = Robolectric.buildActivity(CCVehicleStatusActivity.class).setup().get();
        // Every later deadline is measured from this creation uptime.
        long created = SystemClock.uptimeMillis();
        assertTrue(AppTestSupport.waitFor(() -> "42.0".equals(screen.fuelLevelTv.getText().toString())));

        data.setVehicle("FuelLevel", 30);
        idleUntil(created + 20_500);
        assertTrue(AppTestSupport.waitFor(() -> "30.0".equals(screen.fuelLevelTv.getText().toString())));

        data.setVehicle("FuelLevel", 20);
        // This is one second before the second refresh is due. If the interval were shorter, the
        // sleep and idle that follow would let an early request land and show 20.0 here.
        idleUntil(created + 20_000 + seconds * 1000L - 1000);
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("30.0", screen.fuelLevelTv.getText().toString());
        idleUntil(created + 20_500 + seconds * 1000L);
        assertTrue(AppTestSupport.waitFor(() -> "20.0".equals(screen.fuelLevelTv.getText().toString())));
        // the next poll is the last thing waiting
        assertTrue(shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() <= created + 20_000 + 2 * seconds * 1000L);
    }

    /** Runs the main looper's clock forward to this uptime. */
    private static void idleUntil(long uptime) {
        // The assert reports a deadline that has already passed, which would otherwise make the
        // wait meaningless.
        long now = SystemClock.uptimeMillis();
        assertTrue("already past the time", uptime > now);
        // idleFor advances the looper clock and runs every main-looper task due up to that point,
        // including posted poll callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(uptime - now));
    }
}
