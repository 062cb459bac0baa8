/*
 * Exercises the v3 sign-in screen against a local server. It checks where the screen goes after
 * signing in, what it stores, how it encodes passwords, how it refuses bad input and what its
 * links open. setUp starts the server and picks the "v3" config. It marks a location as chosen and
 * sets Dana's password before each test, and tearDown stops the server. The helpers open the
 * screen from a menu item or a bare intent, fill both fields and tap submit. They then wait until
 * the screen either starts another activity or finishes.
 */
package com.cydevo.alldealership.activities.signinv3;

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

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.cydevo.alldealership.AppTestSupport;
import com.cydevo.alldealership.activities.dashboardv3.DashboardV3Activity;
import com.cydevo.alldealership.activities.dashboardv4.DashboardV4Activity;
import com.cydevo.alldealership.activities.menu.MoreLocationActivity;
import com.cydevo.alldealership.activities.signin.AccountScreens;
import com.cydevo.alldealership.activities.signin.ForgotPasswordActivity;
import com.cydevo.alldealership.activities.signin.RegistrationActivity;
import com.cydevo.alldealership.activities.webview.WebViewActivity;
import com.cydevo.centralavenue.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServer;
import prefs.PrefsStore;
import utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class SignInV3ActivityTest {

    /**
     * Dana's account exists on the local server; setUp resets its password to "Maple2024", the one
     * every sign-in in this class uses unless a test resets it again.
     */
    private static final String DANA = "dana.rivers@mail.example";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // The second argument reappears below as the "a=100" query value and as the "_100" suffix
        // of the LOGIN_EMAIL, LOGIN_PASSWORD and POINT_RESPONSE preference keys.
        AccountScreens.useConfig("v3", 100);
        AppUtils.setLocationChosen(context(), true);
        // Runs after the config is chosen and before any screen opens, so every test starts from
        // the same known password.
        AccountScreens.resetPassword(server, DANA, "Maple2024");
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    private SignInV3Activity openFromMenu() {
        // Resolves the menu entry to an intent; the assertion fails early if the menu stops
        // pointing at this screen, rather than letting a later step fail in a less obvious way.
        Intent intent = route(item(null, 64));
        assertEquals(SignInV3Activity.class.getName(), className(intent));
        return open(SignInV3Activity.class, intent);
    }

    /**
     * A null extra opens the screen with no SOURCE at all, which the routing test uses to reach
     * the plain dashboard branch.
     */
    private static SignInV3Activity openWith(String extra, String value) {
        Intent intent = new Intent(context(), SignInV3Activity.class);
        if (extra != null) {
            intent.putExtra(extra, value);
        }
        return open(SignInV3Activity.class, intent);
    }

    private static void submit(SignInV3Activity screen, String email, String password) {
        type(screen.etEmail, email);
        type(screen.etPassword, password);
        tap(screen.btnSubmit);
    }

    /** Signs Dana in and returns the screen opened next (null when the sign-in went back instead). */
    private static Intent signInDana(SignInV3Activity screen) {
        submit(screen, DANA, "Maple2024");
        // Either outcome ends the wait: a queued activity, or the screen finishing with nothing
        // started, as the "v3ag" config does. getNextStartedActivity then returns null in the
        // second case.
        AppTestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null || screen.isFinishing());
        return shadowOf(screen).getNextStartedActivity();
    }

    private static String pref(String key) {
        return (String) PrefsStore.get(context(), key, null, PrefsStore.PrefType.STRING);
    }

    @Test
    public void customerSignsInFromTheMenuAndSeesMyCard() {
        SignInV3Activity screen = openFromMenu();
        Intent myCard = signInDana(screen);

        assertEquals(WebViewActivity.class.getName(), className(myCard));
        // The full URL is passed as the failure message so a mismatch shows what was actually
        // built.
        assertTrue(myCard.getStringExtra("URL"), myCard.getStringExtra("URL").contains("MyCard.aspx?cid=90001&cn=6001000070001&a=100"));
        assertTrue(screen.isFinishing());
        // The header text combines the customer's name with the points total returned at sign-in.
        assertEquals("Dana Rivers - 1590 points", pref("HEADER"));
        assertEquals("90001", pref("CARD_ID"));
        assertEquals("6001000070001", pref("CARD_NUMBER"));
        assertEquals("70001", pref("CUSTOMER_ID"));
        // The e-mail is saved under a key carrying the config's suffix, "_100" here.
        assertEquals(DANA, pref("LOGIN_EMAIL_100"));
    }

    @Test
    public void afterSignInTheScreenGoesWhereItsSourceAndConfigSay() throws Exception {
        // With no location chosen, the menu route sends the customer to the location picker after
        // sign-in and tags it as coming from the splash.
        AppUtils.setLocationChosen(context(), false);
        Intent picker = signInDana(openFromMenu());
        assertEquals(MoreLocationActivity.class.getName(), className(picker));
        assertEquals("SOURCE_SPLASH_ACTIVITY", picker.getStringExtra("SOURCE"));

        // The location is still unchosen here, yet a screen opened without extras goes straight to
        // the v3 dashboard, so the picker branch depends on how the screen was opened.
        assertEquals(DashboardV3Activity.class.getName(), className(signInDana(openWith(null, null))));

        AccountScreens.useConfig("v4", 100);
        // Restored because the v4 case expects its dashboard, not the picker.
        AppUtils.setLocationChosen(context(), true);
        assertEquals(DashboardV4Activity.class.getName(), className(signInDana(openFromMenu())));

        AccountScreens.useConfig("v3ag", 100);
        SignInV3Activity v3ag = openWith(null, null);
        // Under "v3ag" the screen closes itself and starts nothing, so the helper returns null.
        assertNull(signInDana(v3ag));
        assertTrue(v3ag.isFinishing());
    }

    @Test
    public void anAmpersandInThePasswordReachesTheServerAndAnUnvalidatedAccountIsExplained() {
        SignInV3Activity screen = openFromMenu();
        submit(screen, "sam.okafor@mail.example", "Sam&Pass1");

        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Please validate your e-mail address sam.okafor@mail.example before you sign in.",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertEquals("unvalidated", pref("POINT_RESPONSE_100"));
        // The password is percent-encoded twice: "&" becomes "%26", and its "%" then becomes
        // "%25", giving "Sam%2526Pass1".
        assertEquals("Sam%2526Pass1", pref("LOGIN_PASSWORD_100"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aPasswordWithHashPlusAndPercentSignsIn() throws Exception {
        // The server's password is set from the Uri-encoded text. Typing the raw text with "#",
        // "+" and "%" must still sign in, so the screen has to encode those characters in a way
        // that lines up with it.
        AccountScreens.resetPassword(server, DANA, Uri.encode("Maple#2024+%"));
        SignInV3Activity screen = openFromMenu();
        submit(screen, DANA, "Maple#2024+%");
        assertEquals(WebViewActivity.class.getName(), className(AppTestSupport.waitForNextActivity(screen)));
    }

    @Test
    public void wrongPasswordAndEmptyFieldsAreRefused() {
        SignInV3Activity screen = openFromMenu();
        // An empty e-mail is refused on the screen with the email field's error.
        submit(screen, "", "Maple2024");
        assertEquals(context().getString(R.string.enter_valid_email), String.valueOf(screen.emailLayout.getError()));
        submit(screen, DANA, "");
        assertEquals(context().getString(R.string.enter_valid_password), String.valueOf(screen.passwordLayout.getError()));
        // Neither refusal reaches the server, so no point response has been stored yet.
        assertNull(pref("POINT_RESPONSE_100"));

        // Differs from the real password only in letter case, so the server rejects it and the
        // screen shows the same message as a toast and as the password error.
        submit(screen, DANA, "maple2024");
        String message = context().getString(R.string.error_invalid_user_credentials);
        assertTrue(AppTestSupport.waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(message, String.valueOf(screen.passwordLayout.getError()));
        assertEquals("failure", pref("POINT_RESPONSE_100"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void signUpAndForgotLinksOpenTheirScreensAndNoGuestEntryIsOffered() throws Exception {
        SignInV3Activity screen = openFromMenu();
        assertEquals(View.VISIBLE, screen.tvGotoSignup.getVisibility());
        // Forgot-password is tapped first; by the time of the final check the screen is finishing,
        // after the sign-up tap.
        tap(screen.tvForgotPassword);
        Intent forgot = shadowOf(screen).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), className(forgot));
        assertEquals("SOURCE_SPLASH_ACTIVITY", forgot.getStringExtra("SOURCE"));
        tap(screen.tvGotoSignup);
        Intent signUp = shadowOf(screen).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), className(signUp));
        assertEquals("SOURCE_SPLASH_ACTIVITY", signUp.getStringExtra("SOURCE"));
        assertTrue(screen.isFinishing());

        AccountScreens.useConfig("v3ag", 100);
        SignInV3Activity fromSplash = openWith("SOURCE", "SOURCE_SPLASH_ACTIVITY");
        // The guest entry has its text set but stays hidden, and no guest flag is written.
        assertEquals(context().getString(R.string.continue_as_guest), fromSplash.tvValidationCode.getText().toString());
        assertEquals(View.GONE, fromSplash.tvValidationCode.getVisibility());
        assertNull(pref("GUEST_LOGIN"));
    }
}
