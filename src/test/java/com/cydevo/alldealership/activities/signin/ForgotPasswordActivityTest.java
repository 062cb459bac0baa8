/*
 * Tests for the password reset and change screens, run against a local server that records the
 * codes it sends, which lastCodeSentTo returns. The reset goes from the forgot screen (menu tag
 * 65) to Validate, which gets the address in VALIDATE_EMAIL, then to NewPassword, and ends on
 * WebViewActivity. The local signIn helper then shows which password works. The tests also cover
 * the change-password entry (tag 66), where the address is filled in from the signed-in account,
 * and an address that is malformed or unknown.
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
import com.cydevo.alldealership.activities.dashboard.DashboardActivity;
import com.cydevo.alldealership.activities.webview.WebViewActivity;
import com.cydevo.centralavenue.R;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    /**
     * The customer the local server knows, whose password starts as Maple#2024.
     */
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

    private static void submit(ForgotPasswordActivity screen) {
        tap(screen.findViewById(R.id.submit_btn));
    }

    /**
     * Unlike AccountScreens.signIn, this reports the outcome: it returns the started screen's
     * intent, or null if the credentials were refused.
     */
    private Intent signIn(String password) {
        SignInActivity screen = open(SignInActivity.class, new Intent(context(), SignInActivity.class));
        type(screen.etEmail, DANA);
        type(screen.etPassword, password);
        tap(screen.btnSubmit);
        String error = context().getString(R.string.error_invalid_user_credentials);
        // The wait ends as soon as a screen starts or the credentials error is shown; its result
        // is ignored, so a timeout also falls through to a null return.
        AppTestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null
                || error.equals(String.valueOf(screen.passwordLayout.getError())));
        // get rather than peek removes the intent, so a later sign-in in the same test does not
        // see it.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void forgottenPasswordIsResetByTheEmailedCodeAndOnlyTheNewOneSignsIn() {
        // A null type with tag 65 is routed to the forgot-password screen.
        Intent intent = route(item(null, 65));
        assertEquals(ForgotPasswordActivity.class.getName(), className(intent));
        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class, intent);
        type(forgot.etEmail, DANA);
        submit(forgot);
        // waitForNextActivity blocks until the screen starts another one after the server answers.
        Intent toValidate = AppTestSupport.waitForNextActivity(forgot);
        assertEquals(ValidateActivity.class.getName(), className(toValidate));
        assertEquals(DANA, toValidate.getStringExtra("VALIDATE_EMAIL"));

        ValidateActivity validate = open(ValidateActivity.class, toValidate);
        // The server's recorded code stands in for the one the customer would read from the email.
        type(validate.etOtp, server.lastCodeSentTo(DANA));
        tap(validate.btnSubmit);
        NewPasswordActivity newPassword = open(NewPasswordActivity.class, AppTestSupport.waitForNextActivity(validate));
        type(newPassword.et_password, "harbor2025");
        tap(newPassword.btnSubmit);
        assertEquals(WebViewActivity.class.getName(), className(AppTestSupport.waitForNextActivity(newPassword)));

        // The old password now starts no screen, and the new one reaches the dashboard.
        assertNull(signIn("Maple#2024"));
        assertEquals(DashboardActivity.class.getName(), className(signIn("harbor2025")));
    }

    @Test
    public void newPasswordWithAmpersandPlusAndHashIsSetAndSignsInAsTyped() throws Exception {
        // The request and code check are made as raw GETs to get a token, so only the new-password
        // screen is driven through the UI.
        AccountScreens.get(server, "/app/v2/ForgotPW.aspx?a=100&e=" + DANA);
        String checked = AccountScreens.get(server, "/app/v2/CheckOTP.aspx?a=100&e=" + DANA + "&otp=" + server.lastCodeSentTo(DANA));
        Intent intent = new Intent(context(), NewPasswordActivity.class);
        intent.putExtra("VALIDATE_EMAIL", DANA);
        // The token comes from the "Token" field of the CheckOTP JSON and is passed as the
        // screen's "token" extra.
        intent.putExtra("token", new JsonParser().parse(checked).getAsJsonObject().get("Token").getAsString());
        NewPasswordActivity newPassword = open(NewPasswordActivity.class, intent);
        // & + and # would break a query string if sent unencoded, so this password tests that the
        // value reaches the server as typed.
        type(newPassword.et_password, "tide&10+2#a");
        tap(newPassword.btnSubmit);
        // the sign-in that follows the change succeeds, and the password works as typed
        assertEquals(WebViewActivity.class.getName(), className(AppTestSupport.waitForNextActivity(newPassword)));
        assertEquals(DashboardActivity.class.getName(), className(signIn("tide&10+2#a")));
    }

    @Test
    public void changePasswordFromTheMenuStartsWithTheSignedInAddress() {
        // Signing in first is what lets the change screen fill in the address.
        AccountScreens.signIn(DANA, "Maple#2024");
        Intent intent = route(item(null, 66));
        assertEquals(ChangePasswordActivity.class.getName(), className(intent));
        ChangePasswordActivity change = open(ChangePasswordActivity.class, intent);
        assertEquals(DANA, change.etEmail.getText().toString());
        assertEquals(context().getString(R.string.change_password), change.tvToolbarTitle.getText().toString());

        // The submit uses the filled-in address with no typing.
        submit(change);
        Intent toValidate = AppTestSupport.waitForNextActivity(change);
        assertEquals(ValidateActivity.class.getName(), className(toValidate));
        assertEquals(DANA, toValidate.getStringExtra("VALIDATE_EMAIL"));
        // The server must have recorded a code for the address.
        assertNotNull(server.lastCodeSentTo(DANA));
    }

    @Test
    public void unknownOrMalformedAddressStaysOnTheScreen() {
        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class, new Intent(context(), ForgotPasswordActivity.class));
        // An address with no @ is rejected on the screen with an error on the email field.
        type(forgot.etEmail, "nobody");
        submit(forgot);
        assertEquals(context().getString(R.string.enter_valid_email), String.valueOf(forgot.emailLayout.getError()));

        type(forgot.etEmail, "nobody@mail.example");
        submit(forgot);
        // A well-formed but unknown address shows the server's message as a toast.
        assertTrue(AppTestSupport.waitFor(() -> "No account was found for nobody@mail.example.".equals(ShadowToast.getTextOfLatestToast())));
        // Neither attempt starts another screen.
        assertNull(shadowOf(forgot).getNextStartedActivity());
    }
}
