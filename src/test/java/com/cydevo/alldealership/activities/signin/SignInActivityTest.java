/*
 * Tests the v1 sign-in screen under Robolectric against a local server that is restarted for each
 * test. The screen is reached through the menu route, optionally with extras that change where a
 * successful sign-in leads. With no extras it goes to the dashboard, with regist to the points
 * list, and with SOCIAL it only closes. Each outcome is checked through the next started Intent,
 * toasts, field errors, the values stored in preferences and the stored car list.
 */
package com.cydevo.alldealership.activities.signin;

import static com.cydevo.alldealership.activities.signin.AccountScreens.className;
import static com.cydevo.alldealership.activities.signin.AccountScreens.context;
import static com.cydevo.alldealership.activities.signin.AccountScreens.item;
import static com.cydevo.alldealership.activities.signin.AccountScreens.open;
import static com.cydevo.alldealership.activities.signin.AccountScreens.route;
import static com.cydevo.alldealership.activities.signin.AccountScreens.tap;
import static com.cydevo.alldealership.activities.signin.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cydevo.alldealership.AppTestSupport;
import com.cydevo.alldealership.activities.dashboard.DashboardActivity;
import com.cydevo.centralavenue.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServer;
import prefs.PrefsStore;
import utils.CarListStore;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    private static final String DANA = "dana.rivers@mail.example";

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

    private SignInActivity openFromMenu(Intent extras) {
        // Resolves the menu item built from null and 64 and checks that it targets SignInActivity;
        // caller extras are added to that Intent before the screen opens, so the screen already
        // has them at launch.
        Intent intent = route(item(null, 64));
        assertEquals(SignInActivity.class.getName(), className(intent));
        if (extras != null) {
            intent.putExtras(extras);
        }
        return open(SignInActivity.class, intent);
    }

    private Intent signIn(SignInActivity screen, String email, String password) {
        type(screen.etEmail, email);
        type(screen.etPassword, password);
        tap(screen.btnSubmit);
        // Waits for the screen to start its next activity after the server answers and returns
        // that Intent.
        return AppTestSupport.waitForNextActivity(screen);
    }

    private static String pref(String key) {
        return (String) PrefsStore.get(context(), key, null, PrefsStore.PrefType.STRING);
    }

    @Test
    public void customerSignsInFromTheMenuAndOnlyTheHomeOpens() {
        SignInActivity screen = openFromMenu(null);

        Intent next = signIn(screen, DANA, "Maple#2024");

        assertEquals(DashboardActivity.class.getName(), className(next));
        // Nothing else was started after the dashboard, so the home screen is the only one opened.
        assertNull(shadowOf(screen).getNextStartedActivity());
        // A successful sign-in stores the status, both credentials, the customer's name, id and
        // program, and the two cars the server returns for this customer.
        assertEquals("success", pref("POINT_RESPONSE_100"));
        assertEquals(DANA, pref("LOGIN_EMAIL_100"));
        assertEquals("Maple#2024", pref("LOGIN_PASSWORD_100"));
        assertEquals("Dana Rivers", pref("CUSTOMER_NAME"));
        assertEquals("70001", pref("CUSTOMER_ID"));
        assertEquals("Maple Rewards", pref("PROGRAM_NAME"));
        assertEquals(2, CarListStore.getCarList(context()).size());
    }

    @Test
    public void pointsAndSocialSourcesGoWhereTheyAskAndNotHome() {
        Intent regist = new Intent();
        regist.putExtra("regist", "regist");
        SignInActivity forPoints = openFromMenu(regist);
        // With regist, the points list opens instead of the dashboard, nothing else starts, and
        // the sign-in screen finishes.
        assertEquals(ViewAllPointsActivity.class.getName(), className(signIn(forPoints, DANA, "Maple#2024")));
        assertNull(shadowOf(forPoints).getNextStartedActivity());
        assertTrue(forPoints.isFinishing());

        Intent social = new Intent();
        social.putExtra("SOCIAL", "SOCIAL");
        SignInActivity fromSocial = openFromMenu(social);
        type(fromSocial.etEmail, DANA);
        type(fromSocial.etPassword, "Maple#2024");
        tap(fromSocial.btnSubmit);
        // With SOCIAL, the screen finishes only once the server answers, so finishing is polled;
        // no activity is started.
        assertTrue(AppTestSupport.waitFor(fromSocial::isFinishing));
        assertNull(shadowOf(fromSocial).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheCredentialsError() {
        SignInActivity screen = openFromMenu(null);
        type(screen.etEmail, DANA);
        // Maple#2025 differs from the right password only in its last digit.
        type(screen.etPassword, "Maple#2025");
        tap(screen.btnSubmit);

        String message = context().getString(R.string.error_invalid_user_credentials);
        // The server's refusal shows the credentials error both as a toast and on the password
        // field, and failure is stored as the status.
        assertTrue(AppTestSupport.waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(message, String.valueOf(screen.passwordLayout.getError()));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("failure", pref("POINT_RESPONSE_100"));
    }

    @Test
    public void emptyOrMalformedFieldsShowTheirErrorAndSendNothing() {
        SignInActivity screen = openFromMenu(null);

        // An address without an @ fails the local check before anything is sent.
        type(screen.etEmail, "dana.rivers");
        type(screen.etPassword, "Maple#2024");
        tap(screen.btnSubmit);
        assertEquals(context().getString(R.string.enter_valid_email), String.valueOf(screen.emailLayout.getError()));

        type(screen.etEmail, DANA);
        // A password of two spaces counts as empty and gets its own error, while the email error
        // from the previous tap is cleared now that the address is valid.
        type(screen.etPassword, "  ");
        tap(screen.btnSubmit);
        assertNull(screen.emailLayout.getError());
        assertEquals(context().getString(R.string.enter_valid_password), String.valueOf(screen.passwordLayout.getError()));

        // No toast and no stored status show that the server was never asked.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(pref("POINT_RESPONSE_100"));
    }

    @Test
    public void forgotPasswordOpensItsScreen() {
        SignInActivity screen = openFromMenu(null);
        tap(screen.btnForgotPassword);
        assertEquals(ForgotPasswordActivity.class.getName(), className(shadowOf(screen).getNextStartedActivity()));
    }
}
