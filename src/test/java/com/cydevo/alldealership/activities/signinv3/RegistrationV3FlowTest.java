/*
 * Tests the v3 registration path under Robolectric against a local server that is restarted for
 * each test, with a location already marked as chosen. The registration screen answers with
 * dialogs and not toasts. The register helper taps the button, waits for the server's sent-code
 * dialog and presses its OK, which starts the code screen. The code screen leads to the password
 * screen and then to the v3 dashboard. Each step is checked through dialogs, toasts, field errors,
 * started Intents, stored preferences and the server's own log.
 */
package com.cydevo.alldealership.activities.signinv3;

import static com.cydevo.alldealership.activities.signin.AccountScreens.className;
import static com.cydevo.alldealership.activities.signin.AccountScreens.context;
import static com.cydevo.alldealership.activities.signin.AccountScreens.open;
import static com.cydevo.alldealership.activities.signin.AccountScreens.tap;
import static com.cydevo.alldealership.activities.signin.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cydevo.alldealership.AppTestSupport;
import com.cydevo.alldealership.activities.dashboardv3.DashboardV3Activity;
import com.cydevo.alldealership.activities.signin.AccountScreens;
import com.cydevo.centralavenue.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import config.AppConfig;
import localserver.LocalServer;
import prefs.PrefsStore;
import utils.AppUtils;
import utils.CarListStore;

@RunWith(RobolectricTestRunner.class)
public class RegistrationV3FlowTest {

    private static final String ANA = "ana.castillo@mail.example";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AccountScreens.useConfig("v3", 100);
        // Marks a location as chosen, so the screens open in the state after a pick.
        AppUtils.setLocationChosen(context(), true);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    private static void typeKeys(EditText field, String keys) {
        for (char c : keys.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    private static String pref(String key) {
        return (String) PrefsStore.get(context(), key, null, PrefsStore.PrefType.STRING);
    }

    private static String message(Dialog dialog) {
        // Reads the text of a dialog's standard message view; it serves both for the latest dialog
        // and when searching all shown dialogs.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps register: the screen sends AGRegister, and the OK of the server's answer opens the code screen. */
    private Intent register(RegistrationV3Activity screen, String sentTo) {
        tap(screen.registerbtn);
        String sent = "We have sent a validation code to " + sentTo + ".";
        // The dialog appears after the server answers, so its message is polled; sentTo is
        // whatever the message names, either the address or the bare phone digits.
        assertTrue(AppTestSupport.waitFor(() -> sent.equals(message(ShadowDialog.getLatestDialog()))));
        // The Intent is read right after the tap, with no waiting, so it is null if pressing OK
        // started nothing.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        return shadowOf(screen).getNextStartedActivity();
    }

    private RegistrationV3Activity fillIn() {
        RegistrationV3Activity screen = open(RegistrationV3Activity.class, new Intent(context(), RegistrationV3Activity.class));
        type(screen.firstname, "Ana");
        type(screen.lastname, "Castillo");
        type(screen.etEmail, ANA);
        // Typed key by key so the phone formatter runs on each digit, which gives (555) 014-2004.
        typeKeys(screen.etPhone, "5550142004");
        return screen;
    }

    @Test
    public void dealerCustomerRegistersEntersTheCodeAndSetsAPassword() throws Exception {
        RegistrationV3Activity registration = fillIn();
        assertEquals("(555) 014-2004", registration.etPhone.getText().toString());
        Intent toOtp = register(registration, ANA);
        String welcome = context().getString(R.string.welcome_sent_password);
        // Besides the sent-code dialog, another shown dialog begins with the welcome text, so all
        // shown dialogs are searched and not only the latest.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> message(d).startsWith(welcome)));
        assertEquals(OtpActivity.class.getName(), className(toOtp));
        // The contact details are stored at register time, with the phone in its formatted form.
        assertEquals(ANA, pref("LOGIN_EMAIL_100"));
        assertEquals("(555) 014-2004", pref("LOGIN_PHONE_100"));

        OtpActivity otp = open(OtpActivity.class, toOtp);
        typeKeys(otp.etOtp, server.lastCodeSentTo(ANA));
        // After key-by-key typing the field holds seven characters, the same length as the
        // hyphenated 123-456 form that the next test types.
        assertEquals(7, otp.etOtp.getText().length());
        tap(otp.registerbtn);
        Intent toPassword = AppTestSupport.waitForNextActivity(otp);
        assertEquals(PasswordActivity.class.getName(), className(toPassword));
        assertEquals("regist", toPassword.getStringExtra("regist"));
        // A correct code alone signs the customer in: the status, id, name, dealership and the one
        // car are all stored before any password is set.
        assertEquals("success", pref("POINT_RESPONSE_100"));
        assertEquals("70004", pref("CUSTOMER_ID"));
        assertEquals("Ana Castillo", pref("CUSTOMER_NAME"));
        assertEquals("Maple Street Motors", pref("REGISTRATION_DEALERSHIP_NAME"));
        assertEquals(1, CarListStore.getCarList(context()).size());

        PasswordActivity password = open(PasswordActivity.class, toPassword);
        // The password screen is prefilled with the address stored at registration.
        assertEquals(ANA, password.etEmail.getText().toString());
        type(password.etPassword, "hauler2023&go");
        tap(password.registerbtn);
        assertEquals(DashboardV3Activity.class.getName(), className(AppTestSupport.waitForNextActivity(password)));
        String saved = "Your password has been saved. You can now sign in with " + ANA + ".";
        // The confirmation is a toast, the dashboard is the only screen started, and the server
        // logs the password as set for this address.
        assertEquals(saved, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(password).getNextStartedActivity());
        assertTrue(server.log().contains("password set for " + ANA));
    }

    @Test
    public void emptyOrWrongCodeAndWeakPasswordAreRefused() throws Exception {
        OtpActivity otp = open(OtpActivity.class, register(fillIn(), ANA));
        // With no code typed the refusal is local and immediate, so the toast is read without
        // waiting.
        tap(otp.registerbtn);
        assertEquals(context().getString(R.string.please_enter_the_otp), ShadowToast.getTextOfLatestToast());

        String code = server.lastCodeSentTo(ANA);
        // Types a wrong code in hyphenated form: 654-321 if the real code is 123456, otherwise
        // 123-456.
        type(otp.etOtp, code.equals("123456") ? "654-321" : "123-456");
        tap(otp.registerbtn);
        String wrong = context().getString(R.string.wrong_validation_code);
        assertTrue(AppTestSupport.waitFor(() -> wrong.equals(ShadowToast.getTextOfLatestToast())));
        // A refused code stores failure as the status and no registration token, and no next
        // screen starts.
        assertEquals("failure", pref("POINT_RESPONSE_100"));
        assertNull(pref("REGISTRATION_TOKEN"));
        assertNull(shadowOf(otp).getNextStartedActivity());

        // Opened directly, with no extras, so no validated code stands behind this screen.
        PasswordActivity password = open(PasswordActivity.class, new Intent(context(), PasswordActivity.class));
        type(password.etEmail, ANA);
        String rule = context().getString(R.string.please_provide_valid_password);
        // Each weak password gets the rule error on the field; clearing the error first stops one
        // attempt's error from satisfying the next assertion.
        for (String weak : new String[] {"haulerhauler", "HAULER2023", "hauler1"}) {
            password.etPassword.setError(null);
            type(password.etPassword, weak);
            tap(password.registerbtn);
            assertEquals(weak, rule, String.valueOf(password.etPassword.getError()));
        }
        // no code was validated, so the server refuses the password and the screen stays
        type(password.etPassword, "hauler2023");
        tap(password.registerbtn);
        String failed = context().getString(R.string.error_something_wrong);
        assertTrue(AppTestSupport.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(password).getNextStartedActivity());
    }

    @Test
    public void softDeletesShortPhonesAndAPlusInTheEmail() throws Exception {
        RegistrationV3Activity screen = open(RegistrationV3Activity.class, new Intent(context(), RegistrationV3Activity.class));
        type(screen.firstname, "Ana");
        type(screen.lastname, "Castillo");
        // Four digits are typed and the last character is then deleted four times, straight on the
        // text, which leaves (55.
        typeKeys(screen.etPhone, "5550");
        for (int i = 0; i < 4; i++) {
            Editable phone = screen.etPhone.getText();   // a soft keyboard's delete sends no key event
            phone.delete(phone.length() - 1, phone.length());
        }
        assertEquals("(55", screen.etPhone.getText().toString());
        // A phone that short gets the mobile error and no dialog appears, so nothing was sent.
        tap(screen.registerbtn);
        assertEquals(context().getString(R.string.msg_enter_valid_mobile), String.valueOf(screen.phoneLayout.getError()));
        assertNull(ShadowDialog.getLatestDialog());

        // An address containing a plus must reach the server intact: the welcome dialog must name
        // it exactly.
        String email = "ana+cars@mail.example";
        type(screen.etEmail, email);
        // Empties the phone before all ten digits are retyped, so the formatter starts from a
        // blank field.
        type(screen.etPhone, "");
        typeKeys(screen.etPhone, "5550142004");
        assertEquals(OtpActivity.class.getName(), className(register(screen, email)));
        String welcome = context().getString(R.string.welcome_sent_password) + email;
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> message(d).equals(welcome)));
    }

    @Test
    public void theCodeAndPasswordScreensShowTheAppLogoBeforeALocationIsPicked() {
        // Clearing the dealer stands for the state before a location is picked; both screens,
        // opened from the splash, must still show a logo drawable.
        AppConfig.dealer = null;
        for (Class<? extends Activity> screen : Arrays.asList(OtpActivity.class, PasswordActivity.class)) {
            Activity opened = open(screen, new Intent(context(), screen).putExtra("SOURCE", "SOURCE_SPLASH_ACTIVITY"));
            assertNotNull(((ImageView) opened.findViewById(R.id.logo)).getDrawable());
        }
    }

    @Test
    public void registrationNeedsAnEmailOrPhoneAndLinksToSignIn() {
        RegistrationV3Activity screen = open(RegistrationV3Activity.class, new Intent(context(), RegistrationV3Activity.class));
        // With neither an email nor a phone, the refusal is a dialog and not a field error.
        tap(screen.registerbtn);
        assertEquals(context().getString(R.string.please_enter_email_or_phone), message(ShadowDialog.getLatestDialog()));

        type(screen.etEmail, "ana.castillo@");
        tap(screen.registerbtn);
        assertEquals(context().getString(R.string.enter_valid_email), String.valueOf(screen.emailLayout.getError()));

        // a phone alone will do: the dealer's customer with that phone gets the code
        type(screen.etEmail, "");
        type(screen.firstname, "Ana");
        type(screen.lastname, "Castillo");
        typeKeys(screen.etPhone, "5550142004");
        // The sent-code dialog names the bare digits that were typed, not the formatted phone, and
        // the code is looked up under the same digits.
        OtpActivity otp = open(OtpActivity.class, register(screen, "5550142004"));
        typeKeys(otp.etOtp, server.lastCodeSentTo("5550142004"));
        tap(otp.registerbtn);
        assertEquals(PasswordActivity.class.getName(), className(AppTestSupport.waitForNextActivity(otp)));
        // The phone alone leads to the same customer id, 70004, as the email registration.
        assertEquals("70004", pref("CUSTOMER_ID"));

        // The sign-in link starts the v3 sign-in marked regist and finishes the registration
        // screen.
        tap(screen.tvGotoSignin);
        Intent signIn = shadowOf(screen).getNextStartedActivity();
        assertEquals(SignInV3Activity.class.getName(), className(signIn));
        assertEquals("regist", signIn.getStringExtra("regist"));
        assertTrue(screen.isFinishing());
    }
}
