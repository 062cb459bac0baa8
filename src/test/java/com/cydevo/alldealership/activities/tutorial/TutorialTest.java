/*
 * Robolectric tests of the tutorial slides and where their Continue and Back buttons lead. A
 * tutorial is reached in three ways: the splash on first run, a fresh intent under a v3ag config,
 * or the menu's "tour" item. Each is opened with open, and continueFrom clicks Continue and
 * reports the class of the activity started, if any. The destination depends on the chosen
 * location, the stored cars, the display version in the loaded config and whether the tutorial
 * came from the menu. setUp resets ClickSupport and starts the local server; tearDown stops it.
 */
package com.cydevo.alldealership.activities.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;

import com.cydevo.alldealership.AppTestSupport;
import com.cydevo.alldealership.ClickSupport;
import com.cydevo.alldealership.activities.dashboard.BaseActivity;
import com.cydevo.alldealership.activities.dashboard.DashboardActivity;
import com.cydevo.alldealership.activities.dashboardv3.DashboardV3Activity;
import com.cydevo.alldealership.activities.menu.MoreLocationActivity;
import com.cydevo.alldealership.activities.signinv3.SignInV3Activity;
import com.cydevo.alldealership.activities.splash.StartUpTestSupport;
import com.cydevo.alldealership.model.CarDetailsData;
import com.cydevo.alldealership.model.ItemData;
import com.cydevo.centralavenue.R;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import config.AppConfig;
import localserver.LocalServer;
import utils.AppConfigLoader;
import utils.AppUtils;
import utils.CarListStore;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    private LocalServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        ClickSupport.reset();
        server = AppTestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    private TutorialActivity open(Intent intent) {
        return Robolectric.buildActivity(TutorialActivity.class, intent).setup().get();
    }

    private static String continueFrom(TutorialActivity tutorial) {
        // Returns null when Continue starts no activity, as happens when it acts as the system
        // back.
        ClickSupport.click(tutorial.findViewById(R.id.btn_continue));
        Intent next = shadowOf(tutorial).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstRunShowsTheSlidesAndContinueGoesOnToThePicker() {
        // With fresh preferences the splash's first destination is the tutorial.
        Intent first = AppTestSupport.waitForNextActivity(StartUpTestSupport.launch(StartUpTestSupport.launcher(context)));
        assertEquals(TutorialActivity.class.getName(), first.getComponent().getClassName());

        TutorialActivity tutorial = open(first);

        // The adapter holds two slides, and the first slide's image has a drawable loaded.
        assertEquals(2, tutorial.viewPager.getAdapter().getCount());
        assertNotNull(((ImageView) tutorial.viewPager.getChildAt(0).findViewById(R.id.image)).getDrawable());
        // By the time the slides show, the flag that sends the splash to the tutorial is off.
        assertFalse(AppUtils.shouldShowTutorial(context));
        // Two locations and none chosen yet: Continue leads to the location picker.
        assertEquals(MoreLocationActivity.class.getName(), continueFrom(tutorial));
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void v3agContinueNeedsStoredCarsElseOpensTheSignIn() throws Exception {
        // The config is rewritten and then reloaded into AppConfig.config; the new display version
        // does not take effect until that reload.
        StartUpTestSupport.writeConfig(context, "APP_DISPLAY_VERSION", "\"v3ag\"");
        AppConfig.config = AppConfigLoader.load(context);

        // With no cars stored, v3ag's Continue opens the sign-in screen.
        assertEquals(SignInV3Activity.class.getName(), continueFrom(open(new Intent(context, TutorialActivity.class))));

        // A single blank car in the store is enough to send Continue to the v3 dashboard.
        CarListStore.save(context, new ArrayList<>(Collections.singletonList(new CarDetailsData())));
        assertEquals(DashboardV3Activity.class.getName(), continueFrom(open(new Intent(context, TutorialActivity.class))));
    }

    @Test
    public void tourItemOpensItAgainAndContinueReturnsWhileBackRoutesOn() {
        // Loads the config the menu uses before BaseActivity handles the item.
        AppConfig.config = AppConfigLoader.load(context);
        BaseActivity menu = Robolectric.buildActivity(BaseActivity.class).setup().get();
        menu.handleItemClick(menu, new ItemData("Tour", 0, "tour", ""), 0);
        Intent tour = shadowOf(menu).getNextStartedActivity();
        // The "more" extra marks a tutorial opened from the menu, which changes what Continue
        // does.
        assertEquals("more", tour.getStringExtra("more"));

        TutorialActivity tutorial = open(tour);
        // Continue is the system back (a callback stands in for the menu below it); Back routes on.
        boolean[] wentBack = new boolean[1];
        tutorial.getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                wentBack[0] = true;
            }
        });
        // Continue starts nothing here; the callback records that it went back instead.
        assertNull(continueFrom(tutorial));
        assertTrue(wentBack[0]);

        TutorialActivity again = open(tour);
        // A second copy of the tutorial is used because Back on it routes to the dashboard rather
        // than going back.
        again.onBackPressed();
        assertEquals(DashboardActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
