/*
 * Covers the points screen, which lists a signed-in customer's membership cards under a
 * total-points header. It checks how its v3 and v5 list adapters bind rows. It checks that a "+"
 * in a stored e-mail still finds the account, and that the app-270 registration flow reaches the
 * points. It also covers the "v3ag" tab bar that links to home, history and the stores. Each test
 * starts and stops the local server; the tests set the config and the sign-in state themselves.
 */
package com.cydevo.alldealership.activities.signinv3;

import static com.cydevo.alldealership.activities.signin.AccountScreens.className;
import static com.cydevo.alldealership.activities.signin.AccountScreens.context;
import static com.cydevo.alldealership.activities.signin.AccountScreens.item;
import static com.cydevo.alldealership.activities.signin.AccountScreens.open;
import static com.cydevo.alldealership.activities.signin.AccountScreens.route;
import static com.cydevo.alldealership.activities.signin.AccountScreens.tap;
import static com.cydevo.alldealership.activities.signin.AccountScreens.type;
import static com.cydevo.alldealership.activities.dashboard.HomeScreens.row;
import static com.cydevo.alldealership.activities.dashboard.HomeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.cydevo.alldealership.AppTestSupport;
import com.cydevo.alldealership.activities.dashboardv3.DashboardV3Activity;
import com.cydevo.alldealership.activities.servicehistory.ServiceHistoryActivity;
import com.cydevo.alldealership.activities.signin.AccountScreens;
import com.cydevo.alldealership.activities.webview.WebViewActivity;
import com.cydevo.alldealership.model.PointsDetailsData;
import com.cydevo.centralavenue.R;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import localserver.LocalServer;
import prefs.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class ViewAllPointsV3ActivityTest {

    private static final String ANA = "ana.castillo@mail.example";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    private ViewAllPointsV3Activity openFromMenu() {
        // The assertion guards that the "pointscard" menu item still routes to this screen.
        Intent intent = route(item("pointscard", 0));
        assertEquals(ViewAllPointsV3Activity.class.getName(), className(intent));
        return open(ViewAllPointsV3Activity.class, intent);
    }

    @Test
    public void signedInCustomerSeesTheMembershipCards() throws Exception {
        AccountScreens.useConfig("v3", 100);
        // Signs in through the shared helper, so the screen opens already holding Dana's session.
        AccountScreens.signIn("dana.rivers@mail.example", "Maple#2024");
        ViewAllPointsV3Activity screen = openFromMenu();

        // The adapter is set only after the points request returns, so the test waits for it
        // before counting rows.
        assertTrue(AppTestSupport.waitFor(() -> screen.recyclerView.getAdapter() != null));
        // Dana has two cards; the first row holds the 2021 vehicle with 1250 points.
        assertEquals(2, screen.recyclerView.getAdapter().getItemCount());
        assertEquals("Dana Rivers - 1590 points", screen.totalPoints.getText().toString());
        View card = row(screen.recyclerView, 0);
        assertEquals("2021 Aster Ridge", text(card, R.id.VIN_no_tv));
        assertEquals("2MSCUST000000101", text(card, R.id.car_details));
        assertEquals("1250", text(card, R.id.cust_lvl_tv));
        assertEquals("Maple Rewards", text(card, R.id.customer_name_tv));
        // The v5 tab bar stays hidden under the "v3" config.
        assertEquals(View.GONE, screen.ll_tab_bar_v5.getVisibility());

        // a card reused from a row without data shows the next row's data; a tap while the list refreshes is ignored
        ArrayList<PointsDetailsData> list = new ArrayList<>(Arrays.asList(new PointsDetailsData(), new Gson().fromJson(
                "{\"Year\":\"2021\",\"VIN\":\"V1\",\"Points\":\"5\",\"ProgramName\":\"Maple Rewards\"}", PointsDetailsData.class)));
        // Both adapters bind the same list on a single holder: first the empty row 0, then the
        // filled row 1.
        for (RecyclerView.Adapter<RecyclerView.ViewHolder> adapter : Arrays.<RecyclerView.Adapter<RecyclerView.ViewHolder>>asList(
                new ViewAllPointsV3RecyclerAdapter(screen, list, screen), new ViewAllPointsV5RecyclerAdapter(screen, list, screen))) {
            // One holder is reused for both binds, which mirrors how RecyclerView recycles a row
            // view.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(screen.recyclerView, 0);
            adapter.onBindViewHolder(holder, 0);
            adapter.onBindViewHolder(holder, 1);
            // Every field must be visible again after the filled bind, even if the empty bind hid
            // it.
            for (int id : new int[] {R.id.VIN_no_tv, R.id.car_details, R.id.cust_lvl_tv, R.id.customer_name_tv}) {
                assertEquals(View.VISIBLE, holder.itemView.findViewById(id).getVisibility());
            }
            screen.recyclerView.setAdapter(adapter);
            View shown = row(screen.recyclerView, 1);
            // The click lands on a view taken before the refresh; the loop only requires that it
            // does not throw.
            adapter.notifyDataSetChanged();
            shown.performClick();
        }
    }

    @Test
    public void aPlusInTheStoredEmailStillFindsThePoints() throws Exception {
        AccountScreens.useConfig("v3", 100);
        // Uri.encode turns "+" into "%2B", so the server does not read it as a space in the query
        // string.
        String email = "ana+cars@mail.example", e = Uri.encode(email);
        // Creates the customer, confirms the code the server last sent, reads the Token from that
        // reply, and uses it to set a password. This is the same order the registration screens
        // follow.
        AccountScreens.get(server, "/app/v2/NewCustomer.aspx?a=100&e=" + e + "&p=5550100001&fn=Ana&ln=Plus");
        String checked = AccountScreens.get(server, "/app/v2/CheckOTP.aspx?a=100&e=" + e + "&otp=" + server.lastCodeSentTo(email));
        String token = new JsonParser().parse(checked).getAsJsonObject().get("Token").getAsString();
        AccountScreens.get(server, "/app/v2/ChangePW.aspx?a=100&e=" + e + "&token=" + token + "&pw=Plus2024");
        // Stores the e-mail and a "success" response directly, as a sign-in would, so the screen
        // looks up the points by the raw "+" address.
        PrefsStore.put(context(), "LOGIN_EMAIL_100", email, PrefsStore.PrefType.STRING);
        PrefsStore.put(context(), "POINT_RESPONSE_100", "success", PrefsStore.PrefType.STRING);

        ViewAllPointsV3Activity screen = openFromMenu();
        // A total of "0 points" under Ana's name shows that the lookup found the new account.
        assertTrue(AppTestSupport.waitFor(() -> "Ana Plus - 0 points".equals(screen.totalPoints.getText().toString())));
    }

    @Test
    public void app270ReadsThePointsWithTheRegistrationToken() throws Exception {
        // The 270 config stores the e-mail under "LOGIN_EMAIL_270", matching its suffix.
        AccountScreens.useConfig("v3ag", 270);
        // the code the dealer's registration sends, entered on the code screen, then a password
        AccountScreens.get(server, "/app/v1/autoguard/AGRegister.aspx?a=270&e=" + ANA + "&p=5550142004&fn=Ana&ln=Castillo");
        PrefsStore.put(context(), "LOGIN_EMAIL_270", ANA, PrefsStore.PrefType.STRING);
        OtpActivity otp = open(OtpActivity.class, new Intent(context(), OtpActivity.class));
        // The code is read back from the server's record of what it sent to Ana.
        type(otp.etOtp, server.lastCodeSentTo(ANA));
        tap(otp.registerbtn);
        // The OTP screen hands over to the password screen; the test opens that screen from the
        // queued intent.
        PasswordActivity password = open(PasswordActivity.class, AppTestSupport.waitForNextActivity(otp));
        type(password.etPassword, "hauler2023");
        tap(password.registerbtn);
        // The server log confirms the password was set before the points are read.
        assertTrue(AppTestSupport.waitFor(() -> server.log().contains("password set for " + ANA)));

        ViewAllPointsV3Activity screen = openFromMenu();
        assertTrue(AppTestSupport.waitFor(() -> screen.recyclerView.getAdapter() != null));
        assertEquals("Ana Castillo - 600 points", screen.totalPoints.getText().toString());
        View card = row(screen.recyclerView, 0);
        // Accounts from this registration show a dealer field, and their card text carries the VIN
        // and term at the end of longer labels.
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_dealer).getVisibility());
        assertEquals("Silver", text(card, R.id.car_details));
        assertEquals("Ana Castillo", text(card, R.id.customer_name_tv));
        assertTrue(text(card, R.id.VIN_no_tv).endsWith("2MSCUST000000401"));
        assertTrue(text(card, R.id.term_tv).endsWith("72 months"));
    }

    @Test
    public void theV3agTabBarLeadsHomeToHistoryAndToTheStores() throws Exception {
        AccountScreens.useConfig("v3ag", 100);
        // A stored "success" response alone is enough to open the screen.
        PrefsStore.put(context(), "POINT_RESPONSE_100", "success", PrefsStore.PrefType.STRING);
        ViewAllPointsV3Activity screen = openFromMenu();
        assertEquals(View.VISIBLE, screen.ll_tab_bar_v5.getVisibility());

        // With no real sign-in behind that response, the history tab shows a message instead of
        // opening history.
        tap(screen.rl_history);
        assertEquals(context().getString(R.string.ag_history_message),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // After the stored response is removed and a real sign-in takes its place, the same tab
        // opens service history.
        PrefsStore.remove(context(), "POINT_RESPONSE_100");
        AccountScreens.signIn("dana.rivers@mail.example", "Maple#2024");
        tap(screen.rl_history);
        assertEquals(ServiceHistoryActivity.class.getName(), className(shadowOf(screen).getNextStartedActivity()));

        tap(screen.rl_locations_v5);
        Intent stores = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), className(stores));
        // The stores tab opens a web page whose link carries the AGSTORES type and the config's
        // "a" value.
        assertTrue(stores.getStringExtra("URL").contains("GetLink.aspx?type=AGSTORES&a=100"));

        tap(screen.rl_home_v5);
        assertEquals(DashboardV3Activity.class.getName(), className(shadowOf(screen).getNextStartedActivity()));
        // Going home starts the v3 dashboard and closes this screen.
        assertTrue(screen.isFinishing());
    }
}
