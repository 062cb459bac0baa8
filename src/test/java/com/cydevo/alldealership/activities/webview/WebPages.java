package com.cydevo.alldealership.activities.webview;

import com.cydevo.alldealership.ClickSupport;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.cydevo.alldealership.activities.dashboard.DashboardActivity;
import com.cydevo.alldealership.model.ItemData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import config.AppConfig;
import prefs.PrefsStore;
import utils.AppConfigLoader;

/** Test plumbing for the web-page screens: the bundled config and dealer, a menu item's screen, the network. */
public final class WebPages {

    private WebPages() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's state once the splash chose the first bundled dealer. */
    public static void useBundledDealer() {
        AppConfig.config = AppConfigLoader.load(context());
        AppConfig.locations = AppConfigLoader.loadMenuItems(context(), "MenuPreferredDealer.json");
        AppConfig.dealer = AppConfig.locations.get(0);
    }

    /** The bundled config with APP_DISPLAY_VERSION changed, written where the app reads its config first. */
    public static void useDisplayVersion(String version) throws Exception {
        JsonObject config;
        try (Reader in = new InputStreamReader(context().getAssets().open("AppSpecificData.json"), StandardCharsets.UTF_8)) {
            config = new JsonParser().parse(in).getAsJsonObject();
        }
        config.addProperty("APP_DISPLAY_VERSION", version);
        File dir = new File(context().getExternalFilesDir(null), "Json");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "AppSpecificData.json"))) {
            out.write(config.toString().getBytes(StandardCharsets.UTF_8));
        }
        PrefsStore.put(context(), "LAST_VERSION_NO", "99", PrefsStore.PrefType.STRING);
        AppConfig.config = AppConfigLoader.load(context());
    }

    /** The item titled so in one of the app's menu files. */
    public static ItemData menuItem(String menuFile, String title) {
        for (ItemData item : AppConfigLoader.loadMenuItems(context(), menuFile)) {
            if (title.equals(item.getTitle(context()))) {
                return item;
            }
        }
        throw new AssertionError(title + " not in " + menuFile);
    }

    /** The screen the home screen starts for a menu item. */
    public static Intent openFromHome(ItemData item) {
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class, new Intent(context(), DashboardActivity.class)).setup().get();
        home.handleItemClick(home, item, 0);
        return shadowOf(home).getNextStartedActivity();
    }

    /** Taps a view; ButterKnife's one-tap-per-frame guard is a static flag that the test's paused looper may have left off. */
    public static void click(View view) {
        ClickSupport.reset();
        view.performClick();
    }

    public static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }
}
