/*
 * Robolectric tests for the rewards screen, run against a local server that is started before each
 * test and stopped after it. Each test writes a v1 config with app id 100 and gets its intent by
 * routing a "rewards" menu item through the real menu router, so the routing is checked too. The
 * tests cover three cases: a signed-in customer's points and earning rows, the server's message
 * when there is no account, and the link to service history.
 */
package com.cydevo.alldealership.activities.rewards;

import static com.cydevo.alldealership.activities.signin.AccountScreens.className;
import static com.cydevo.alldealership.activities.signin.AccountScreens.item;
import static com.cydevo.alldealership.activities.signin.AccountScreens.open;
import static com.cydevo.alldealership.activities.signin.AccountScreens.route;
import static com.cydevo.alldealership.activities.signin.AccountScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cydevo.alldealership.AppTestSupport;
import com.cydevo.alldealership.activities.servicehistory.ServiceHistoryActivity;
import com.cydevo.alldealership.activities.signin.AccountScreens;
import com.cydevo.alldealership.model.ItemData;
import com.cydevo.centralavenue.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class RewardsActivityTest {

    /**
     * Started in setUp and stopped in tearDown, so each test talks to its own server instance.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // App id 100 here is what later shows up as a=100 in the history link's URL.
        AccountScreens.useConfig("v1", 100);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    private RewardsActivity openFromMenu() {
        // Asserting the routed class first makes a wrong menu mapping fail here with a clear
        // message instead of inside open.
        Intent intent = route(item("rewards", 0));
        assertEquals(RewardsActivity.class.getName(), className(intent));
        return open(RewardsActivity.class, intent);
    }

    @Test
    public void signedInCustomerSeesThePointsAndHowToEarnThem() {
        // The helper waits until the login email is stored, so the rewards request that follows is
        // made for this account.
        AccountScreens.signIn("dana.rivers@mail.example", "Maple#2024");
        RewardsActivity screen = openFromMenu();

        // The adapter is set only once the response arrives, so the text fields are read only
        // after waiting for it.
        assertTrue(AppTestSupport.waitFor(() -> screen.recycler_points.getAdapter() != null));
        assertEquals("Dana Rivers - 1590 points", screen.tv_points.getText().toString());
        assertEquals("Earn 1 point for every dollar spent on service and parts.", screen.tv_earn_points.getText().toString());
        assertEquals(2, screen.recycler_points.getAdapter().getItemCount());
        // The list is measured and laid out by hand at 1080x1920 so that view holders exist;
        // without this findViewHolderForAdapterPosition returns null.
        screen.recycler_points.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.recycler_points.layout(0, 0, 1080, 1920);
        View row = screen.recycler_points.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("340", ((TextView) row.findViewById(R.id.points)).getText().toString());
    }

    @Test
    public void customerWithoutAnAccountGetsTheServersMessage() {
        // No sign-in happens here, which is the no-account case the server answers with a message.
        RewardsActivity screen = openFromMenu();
        assertTrue(AppTestSupport.waitFor(() -> "No rewards account was found.".equals(ShadowToast.getTextOfLatestToast())));
        // A null adapter shows that the failure path left the list unpopulated.
        assertNull(screen.recycler_points.getAdapter());
    }

    @Test
    public void historyLinkOpensTheServiceHistory() {
        RewardsActivity screen = openFromMenu();
        tap(screen.tv_history);
        Intent history = shadowOf(screen).getNextStartedActivity();
        assertEquals(ServiceHistoryActivity.class.getName(), className(history));
        ItemData item = history.getParcelableExtra("MENU_ITEM");
        // The URL is passed as the assertion message so a failure prints what was actually built;
        // tag 32 is the service-history tag the menu uses.
        assertTrue(item.getUrl(), item.getUrl().contains("/app/v1/FeedService.aspx?t=json&a=100&DFLID="));
        assertEquals(32, item.getTag());
    }
}
