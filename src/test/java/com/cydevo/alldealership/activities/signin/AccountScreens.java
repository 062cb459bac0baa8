package com.cydevo.alldealership.activities.signin;

import com.cydevo.alldealership.ClickSupport;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cydevo.alldealership.AppTestSupport;
import com.cydevo.alldealership.activities.dashboard.BaseActivity;
import com.cydevo.alldealership.model.ItemData;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import config.AppConfig;
import localserver.LocalServer;
import prefs.PrefsStore;
import utils.AppConfigLoader;

/** Test plumbing for the account screens: a config of a given display version, the menu router, typing and tapping. */
public final class AccountScreens {

    private AccountScreens() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The bundled config with another display version and app id, saved where downloaded configs go; the shared values as the splash leaves them. */
    public static void useConfig(String displayVersion, int appId) throws Exception {
        Context context = context();
        JsonObject config;
        try (InputStream in = context.getAssets().open("AppSpecificData.json");
             Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            config = new JsonParser().parse(s.next()).getAsJsonObject();
        }
        config.addProperty("a", appId);
        config.addProperty("APP_DISPLAY_VERSION", displayVersion);
        File dir = new File(context.getExternalFilesDir(null), "Json");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, "AppSpecificData.json"))) {
            out.write(config.toString().getBytes(StandardCharsets.UTF_8));
        }
        AppConfig.config = AppConfigLoader.load(context);
        AppConfig.locations = AppConfigLoader.loadMenuItems(context, "MenuPreferredDealer.json");
        AppConfig.dealer = AppConfig.locations.get(0);
    }

    /** What the menu router (BaseActivity.handleItemClick) opens for this item. */
    public static Intent route(ItemData item) {
        BaseActivity router = Robolectric.buildActivity(BaseActivity.class).setup().get();
        router.handleItemClick(router, item, 0);
        return shadowOf(router).getNextStartedActivity();
    }

    public static ItemData item(String type, int tag) {
        ItemData item = new ItemData();
        item.setType(type);
        item.setTag(tag);
        item.setTitle("Account");
        item.setUrl("");
        return item;
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static void type(TextView field, String text) {
        field.setText(text);
    }

    /** Taps the view and lets the main looper run what the tap posted (the click debouncer's re-enable). */
    public static void tap(View view) {
        ClickSupport.click(view);
    }

    public static String className(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Signs the customer in on the v1 screen, as the menu's sign-in item does. */
    public static void signIn(String email, String password) {
        SignInActivity screen = open(SignInActivity.class, new Intent(context(), SignInActivity.class));
        type(screen.etEmail, email);
        type(screen.etPassword, password);
        tap(screen.btnSubmit);
        String key = "LOGIN_EMAIL_" + AppConfig.config.getAppSpecificId();
        AppTestSupport.waitFor(() -> email.equals(PrefsStore.get(context(), key, null, PrefsStore.PrefType.STRING)));
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // the screens the sign-in opened are not the test's
        }
    }

    /** A GET on the local server (for what the dealer's side does outside the app); returns the body. */
    public static String get(LocalServer server, String pathAndQuery) throws IOException {
        try (InputStream in = new URL(server.baseUrl() + pathAndQuery).openStream();
             Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }

    /** Gives the customer another password through the server's reset calls (code from its log). */
    public static void resetPassword(LocalServer server, String email, String password) throws IOException {
        get(server, "/app/v2/ForgotPW.aspx?a=100&e=" + email);
        String checked = get(server, "/app/v2/CheckOTP.aspx?a=100&e=" + email + "&otp=" + server.lastCodeSentTo(email));
        String token = new JsonParser().parse(checked).getAsJsonObject().get("Token").getAsString();
        get(server, "/app/v2/ChangePW.aspx?a=100&e=" + email + "&token=" + token + "&pw=" + password);
    }
}
