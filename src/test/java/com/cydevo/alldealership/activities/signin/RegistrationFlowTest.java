/*
 * Drives the v1 registration screens end to end under Robolectric against a local server that is
 * started before each test and stopped after it. Each test opens the registration screen through
 * the menu route and fills its fields with the shared AccountScreens helpers. It then follows the
 * Intent each screen starts into the next one: registration, then code validation, then a new
 * password, then the card web view. The server reports the code it sent, so the code step uses the
 * real value. Results are checked through toasts, field errors, started Intents and the strings
 * the app stores in preferences.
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cydevo.alldealership.AppTestSupport;
import com.cydevo.alldealership.activities.signinv3.SignInV3Activity;
import com.cydevo.alldealership.activities.webview.WebViewActivity;
import com.cydevo.centralavenue.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServer;
import prefs.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class RegistrationFlowTest {

    private static final String RIA = "ria.novak@mail.example";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, and the @After method stops it even when the test fails.
        server = AppTestSupport.startServer();
        // The 100 here is the same value that ends the preference keys the tests read, such as
        // POINT_RESPONSE_100, and that appears as a=100 in the card URL.
        AccountScreens.useConfig("v1", 100);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    private RegistrationActivity openFromMenu() {
        // Resolves the menu entry named signup to an Intent and checks that it targets
        // RegistrationActivity before opening it, so a wrong menu route fails here and not in a
        // later step.
        Intent intent = route(item("signup", 0));
        assertEquals(RegistrationActivity.class.getName(), className(intent));
        return open(RegistrationActivity.class, intent);
    }

    /**
     * Appends one character per call, as a keyboard would, so any text watcher on the field runs
     * after each keystroke; typing 5551234567 this way gives (555) 123-4567.
     */
    private static void typeKeys(android.widget.EditText field, String keys) {
        for (char c : keys.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    /** Registers Ria and returns the code screen it opens. */
    private Intent register(RegistrationActivity screen, String email) {
        type(screen.firstname, "Ria");
        type(screen.lastname, "Novak");
        type(screen.etEmail, email);
        typeKeys(screen.etPhone, "5551234567");
        tap(screen.registerbtn);
        // Waits until the screen starts its next activity after the server answers, so callers
        // need no polling of their own.
        return AppTestSupport.waitForNextActivity(screen);
    }

    private static String pref(String key) {
        // Passes null as the default, so a key that was never stored reads as null, which the
        // refusal checks rely on.
        return (String) PrefsStore.get(context(), key, null, PrefsStore.PrefType.STRING);
    }

    @Test
    public void newCustomerRegistersValidatesSetsAPasswordAndSeesMyCard() {
        RegistrationActivity registration = openFromMenu();
        Intent toValidate = register(registration, RIA);

        // The phone, typed as ten bare digits, comes back formatted, and the validation Intent
        // carries the address under VALIDATE_EMAIL.
        assertEquals("(555) 123-4567", registration.etPhone.getText().toString());
        assertEquals(ValidateActivity.class.getName(), className(toValidate));
        assertEquals(RIA, toValidate.getStringExtra("VALIDATE_EMAIL"));
        assertEquals("We have sent a validation code to " + RIA + ".", ShadowToast.getTextOfLatestToast());

        ValidateActivity validate = open(ValidateActivity.class, toValidate);
        // Uses the code the local server actually sent to this address, so validation passes
        // without the test knowing how codes are made.
        type(validate.etOtp, server.lastCodeSentTo(RIA));
        tap(validate.btnSubmit);
        Intent toPassword = AppTestSupport.waitForNextActivity(validate);
        assertEquals(NewPasswordActivity.class.getName(), className(toPassword));
        assertEquals(RIA, toPassword.getStringExtra("VALIDATE_EMAIL"));
        // Validation must hand a token on to the password step; only whether it is present is
        // checked.
        assertNotNull(toPassword.getStringExtra("token"));

        NewPasswordActivity newPassword = open(NewPasswordActivity.class, toPassword);
        type(newPassword.et_password, "river2024");
        tap(newPassword.btnSubmit);
        Intent myCard = AppTestSupport.waitForNextActivity(newPassword);

        assertEquals(WebViewActivity.class.getName(), className(myCard));
        // A completed password step leaves the signed-in state in preferences: status success, the
        // login address and the customer's full name.
        assertEquals("success", pref("POINT_RESPONSE_100"));
        assertEquals(RIA, pref("LOGIN_EMAIL_100"));
        assertEquals("Ria Novak", pref("CUSTOMER_NAME"));
        // The card URL must embed the stored card id and card number and the same 100; the URL is
        // also the assertion message, so a mismatch prints the whole address.
        String cardId = pref("CARD_ID");
        assertTrue(myCard.getStringExtra("URL"),
                myCard.getStringExtra("URL").contains("/content/MyCard/MyCard.aspx?cid=" + cardId + "&cn=" + pref("CARD_NUMBER") + "&a=100"));
        assertEquals(208, myCard.getIntExtra("tag", 0));
    }

    @Test
    public void wrongCodeAndWeakPasswordsAreRefused() {
        Intent toValidate = register(openFromMenu(), RIA);
        String code = server.lastCodeSentTo(RIA);

        ValidateActivity validate = open(ValidateActivity.class, toValidate);
        // Picks a code that cannot match: if the real code is 123456 it types 654321, otherwise it
        // types 123456.
        type(validate.etOtp, code.equals("123456") ? "654321" : "123456");
        tap(validate.btnSubmit);
        // The refusal comes after a server round trip, so the toast is polled and not read at
        // once; no next screen may start.
        assertTrue(AppTestSupport.waitFor(() -> "The validation code is not correct.".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(validate).getNextStartedActivity());

        // After a refusal, retyping the real code on the same screen must still get through.
        type(validate.etOtp, code);
        tap(validate.btnSubmit);
        NewPasswordActivity newPassword = open(NewPasswordActivity.class, AppTestSupport.waitForNextActivity(validate));
        String rule = context().getString(R.string.please_provide_valid_password);
        // Each weak password must produce the same rule message; the password itself is the
        // assertion message, so a failure names the one that got through.
        for (String weak : new String[] {"riverside", "RIVER2024", "river24", "  "}) {
            // Clears the previous error first, otherwise the error left by the prior attempt would
            // satisfy the assertion without this password being checked.
            newPassword.et_password.setError(null);
            type(newPassword.et_password, weak);
            tap(newPassword.btnSubmit);
            assertEquals(weak, rule, String.valueOf(newPassword.et_password.getError()));
        }
        // No password was accepted, so no sign-in status was stored and no screen was opened.
        assertNull(pref("POINT_RESPONSE_100"));
        assertNull(shadowOf(newPassword).getNextStartedActivity());
    }

    @Test
    public void badPhoneOrEmailIsRefusedBeforeSending() {
        RegistrationActivity screen = openFromMenu();
        type(screen.etEmail, RIA);
        // Six digits are too short, and the twelve set below are too long; both give the mobile
        // error on the phone layout.
        typeKeys(screen.etPhone, "555123");
        tap(screen.registerbtn);
        assertEquals(context().getString(R.string.msg_enter_valid_mobile), String.valueOf(screen.phoneLayout.getError()));

        screen.etPhone.setText("555123456789");
        tap(screen.registerbtn);
        assertEquals(context().getString(R.string.msg_enter_valid_mobile), String.valueOf(screen.phoneLayout.getError()));

        // An address that ends at the @ gets the email error on the email layout.
        type(screen.etEmail, "ria.novak@");
        screen.etPhone.setText("55512345678");
        tap(screen.registerbtn);
        assertEquals(context().getString(R.string.enter_valid_email), String.valueOf(screen.emailLayout.getError()));

        // None of the three attempts reached the server: no code went to the address and no screen
        // started.
        assertNull(server.lastCodeSentTo(RIA));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void anAddressThatAlreadyHasAnAccountGetsTheServersMessageAndStays() {
        RegistrationActivity screen = openFromMenu();
        type(screen.firstname, "Dana");
        type(screen.lastname, "Rivers");
        type(screen.etEmail, "dana.rivers@mail.example");
        type(screen.etPhone, "5550142001");
        tap(screen.registerbtn);
        // This address already has an account on the local server, so the screen shows the
        // server's own message in a toast and stays where it is.
        String message = "An account already exists for dana.rivers@mail.example. Please sign in or reset your password.";
        assertTrue(AppTestSupport.waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void signInLinkAndTheV3agBackLeadToTheV3SignIn() throws Exception {
        RegistrationActivity screen = openFromMenu();
        // The sign-in link starts the v3 sign-in screen, marked regist and with no SOURCE, and
        // closes the registration screen.
        tap(screen.switchToSigninActivity);
        Intent signIn = shadowOf(screen).getNextStartedActivity();
        assertEquals(SignInV3Activity.class.getName(), className(signIn));
        assertEquals("regist", signIn.getStringExtra("regist"));
        assertNull(signIn.getStringExtra("SOURCE"));
        assertTrue(screen.isFinishing());

        // Under the v3ag config, a registration screen opened from the splash passes its SOURCE on
        // to the v3 sign-in when the user goes back, together with regist.
        AccountScreens.useConfig("v3ag", 100);
        Intent fromSplash = new Intent(context(), RegistrationActivity.class);
        fromSplash.putExtra("SOURCE", "SOURCE_SPLASH_ACTIVITY");
        RegistrationActivity splash = open(RegistrationActivity.class, fromSplash);
        splash.onBackPressed();
        Intent back = shadowOf(splash).getNextStartedActivity();
        assertEquals(SignInV3Activity.class.getName(), className(back));
        assertEquals("SOURCE_SPLASH_ACTIVITY", back.getStringExtra("SOURCE"));
        assertEquals("regist", back.getStringExtra("regist"));
    }
}
