/*
 * Tests the points list screen, which is reached through the pointscard menu entry, under
 * Robolectric against a local server that is restarted for each test. Each test signs a customer
 * in through AccountScreens, opens the screen and waits until the recycler has an adapter, because
 * the list arrives from the server. Rows are read by view id with the HomeScreens helpers. The
 * last two tests work on the adapter after loading. One swaps its items directly, and the other
 * changes stored preferences and rebinds, since the rows pick up the sign-in status and address at
 * bind time.
 */
package com.cydevo.alldealership.activities.signin;

import static com.cydevo.alldealership.activities.signin.AccountScreens.className;
import static com.cydevo.alldealership.activities.signin.AccountScreens.context;
import static com.cydevo.alldealership.activities.signin.AccountScreens.item;
import static com.cydevo.alldealership.activities.signin.AccountScreens.open;
import static com.cydevo.alldealership.activities.signin.AccountScreens.route;
import static com.cydevo.alldealership.activities.signin.AccountScreens.tap;
import static com.cydevo.alldealership.activities.dashboard.HomeScreens.row;
import static com.cydevo.alldealership.activities.dashboard.HomeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;


import com.cydevo.alldealership.AppTestSupport;
import com.cydevo.alldealership.model.PointsDetailsData;
import com.cydevo.centralavenue.R;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServer;
import prefs.PrefsStore;
import utils.PointsStorage;

@RunWith(RobolectricTestRunner.class)
public class ViewAllPointsActivityTest {

    private static final String DANA = "dana.rivers@mail.example";
    private static final String SAM = "sam.okafor@mail.example";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AccountScreens.useConfig("v1", 100);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    private ViewAllPointsActivity openFromMenu() {
        Intent intent = route(item("pointscard", 0));
        assertEquals(ViewAllPointsActivity.class.getName(), className(intent));
        return open(ViewAllPointsActivity.class, intent);
    }

    @Test
    public void signedInCustomerSeesEachCarsPoints() {
        // Signs this customer in before the screen opens, so the screen loads that customer's
        // cars.
        AccountScreens.signIn(DANA, "Maple#2024");
        ViewAllPointsActivity screen = openFromMenu();

        // The adapter is set only once the server's answer arrives, so its presence is the sign
        // that loading has finished.
        assertTrue(AppTestSupport.waitFor(() -> screen.recyclerView.getAdapter() != null));
        assertEquals(2, screen.recyclerView.getAdapter().getItemCount());
        // The header joins the customer's name and a points figure; each row shows the car, the
        // VIN, the program name and the points, and a validated customer sees neither the resend
        // nor the reset button.
        assertEquals("Dana Rivers - 1590 points", screen.totalPoints.getText().toString());
        assertEquals(View.VISIBLE, screen.totalPoints.getVisibility());
        View first = row(screen.recyclerView, 0);
        assertEquals("2021 Aster Ridge", text(first, R.id.car_details));
        assertEquals("2MSCUST000000101", text(first, R.id.VIN_no_tv));
        assertEquals("Maple Rewards", text(first, R.id.cust_lvl_tv));
        assertEquals("1250", text(first, R.id.loyalty_points));
        assertEquals(View.GONE, first.findViewById(R.id.resend_btm).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.reset_btm).getVisibility());
    }

    @Test
    public void aCardThatHadNoCarShowsTheCarAndVinOfItsNextRow() {
        AccountScreens.signIn(DANA, "Maple#2024");
        ViewAllPointsActivity screen = openFromMenu();
        assertTrue(AppTestSupport.waitFor(() -> screen.recyclerView.getAdapter() != null));
        ViewAllPointsRecyclerAdapter adapter = (ViewAllPointsRecyclerAdapter) screen.recyclerView.getAdapter();
        // Reads the stored points list so that it can be put back after the blank item.
        ArrayList<PointsDetailsData> cars = PointsStorage.getPoints(context());

        // A single blank item has no car, so its row hides the car field.
        adapter.setItems(new ArrayList<>(Collections.singletonList(new PointsDetailsData())));
        assertEquals(View.GONE, row(screen.recyclerView, 0).findViewById(R.id.car_details).getVisibility());
        // Rebinding row 0 with a real car must show the fields the blank item hid, because the
        // same row view is reused.
        adapter.setItems(cars);
        View first = row(screen.recyclerView, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.car_details).getVisibility());
        assertEquals("2021 Aster Ridge", text(first, R.id.car_details));
        assertEquals(View.VISIBLE, first.findViewById(R.id.VIN_no_tv).getVisibility());
    }

    @Test
    public void unvalidatedCustomerGetsTheServersMessage() {
        // This account is unvalidated on the local server, so the server's message appears as a
        // toast, unvalidated is stored as the status and no adapter is ever set.
        AccountScreens.signIn(SAM, "Sam&Pass1");
        ViewAllPointsActivity screen = openFromMenu();

        String message = "Please validate your e-mail address " + SAM + " before you sign in.";
        assertTrue(AppTestSupport.waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("unvalidated", PrefsStore.get(context(), "POINT_RESPONSE_100", null, PrefsStore.PrefType.STRING));
        assertEquals(null, screen.recyclerView.getAdapter());
    }

    @Test
    public void storedStatusOffersResendOrResetOnTheCards() {
        AccountScreens.signIn(DANA, "Maple#2024");
        ViewAllPointsActivity screen = openFromMenu();
        assertTrue(AppTestSupport.waitFor(() -> screen.recyclerView.getAdapter() != null));

        // the stored status and address as an unvalidated customer's sign-in leaves them
        PrefsStore.put(context(), "POINT_RESPONSE_100", "unvalidated", PrefsStore.PrefType.STRING);
        PrefsStore.put(context(), "LOGIN_EMAIL_100", SAM, PrefsStore.PrefType.STRING);
        // Rebinding makes the row read the changed preferences: the unvalidated status replaces
        // the points with a notice and shows only the resend button.
        screen.recyclerView.getAdapter().notifyDataSetChanged();
        View card = row(screen.recyclerView, 0);
        assertEquals("Email Validation Required", text(card, R.id.loyalty_points));
        assertEquals(View.GONE, card.findViewById(R.id.reset_btm).getVisibility());
        // Resend sends a fresh code to the stored address, which the server records.
        tap(card.findViewById(R.id.resend_btm));
        assertTrue(AppTestSupport.waitFor(() -> "Resend Success".equals(ShadowToast.getTextOfLatestToast())));
        assertNotNull(server.lastCodeSentTo(SAM));

        // The change status shows a password-reset notice, whose text ends in a space, and shows
        // only the reset button.
        PrefsStore.put(context(), "POINT_RESPONSE_100", "change", PrefsStore.PrefType.STRING);
        screen.recyclerView.getAdapter().notifyDataSetChanged();
        card = row(screen.recyclerView, 0);
        assertEquals("Password Reset Required ", text(card, R.id.loyalty_points));
        assertEquals(View.GONE, card.findViewById(R.id.resend_btm).getVisibility());
        tap(card.findViewById(R.id.reset_btm));
        // Reset opens the change-password screen and closes the list.
        assertEquals(ChangePasswordActivity.class.getName(), className(shadowOf(screen).getNextStartedActivity()));
        assertTrue(screen.isFinishing());
    }
}
