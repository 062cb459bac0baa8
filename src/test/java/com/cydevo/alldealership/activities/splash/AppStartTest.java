/*
 * Launches the splash from the app's launcher intent and checks that it reaches the dashboard. The
 * config's dealer list must be replaced by the one the local server returns. The server is started
 * before and stopped after the test.
 */
package com.cydevo.alldealership.activities.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.cydevo.alldealership.AppTestSupport;
import com.cydevo.alldealership.activities.dashboard.DashboardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import config.AppConfig;
import localserver.LocalServer;
import utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    @Test
    public void launcherOpensTheDashboardTheBundledConfigNames() {
        Context context = RuntimeEnvironment.getApplication();
        // The tutorial is turned off and the first location is saved as chosen, so the splash has
        // no reason to stop at a tutorial or the picker.
        AppUtils.setShowTutorial(context, false);
        AppUtils.setLocationChosen(context, true);
        AppUtils.saveSelectedLocationIndex(context, 0);

        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() drives the activity through create, start and resume, so its start-up work is
        // already running.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();

        Intent next = AppTestSupport.waitForNextActivity(splash);
        assertNotNull(next);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        // the dealers came from the server (its list has an alternate location the bundled one lacks)
        assertEquals(3, AppConfig.locations.size());
    }
}
