package com.cydevo.alldealership.activities.dashboard;

import com.cydevo.alldealership.ClickSupport;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydevo.alldealership.AppTestSupport;
import com.cydevo.alldealership.activities.splash.SplashActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import config.AppConfig;
import prefs.PrefsStore;
import utils.AppConfigLoader;
import utils.AppUtils;

/** Test plumbing shared by the home-screen and menu tests: another app config, the splash's start, a selected dealer. */
public final class HomeScreens {

    private HomeScreens() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Writes the bundled app config with the given keys changed (values in JSON, e.g. "\"v5\"", "328") into Json/. */
    public static void useConfig(String... keysAndValues) throws Exception {
        JsonObject config;
        try (Reader in = new InputStreamReader(context().getAssets().open("AppSpecificData.json"), StandardCharsets.UTF_8)) {
            config = new JsonParser().parse(in).getAsJsonObject();
        }
        for (int i = 0; i < keysAndValues.length; i += 2) {
            config.add(keysAndValues[i], new JsonParser().parse(keysAndValues[i + 1]));
        }
        writeJson("AppSpecificData.json", config.toString());
        // the splash keeps Json/ while the saved version is newer than the config's
        PrefsStore.put(context(), "LAST_VERSION_NO", "99", PrefsStore.PrefType.STRING);
        AppConfig.config = AppConfigLoader.load(context());
    }

    /** A data file in Json/, which the app reads before the bundled one. */
    public static void writeJson(String name, String json) throws Exception {
        File dir = new File(context().getExternalFilesDir(null), "Json");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The app's state after the splash chose the bundled dealer at the index, as a later screen finds it. */
    public static void selectBundledDealer(int index) {
        AppConfig.config = AppConfigLoader.load(context());
        AppConfig.locations = AppConfigLoader.loadMenuItems(context(), "MenuPreferredDealer.json");
        AppConfig.dealer = AppConfig.locations.get(index);
        AppConfig.openedLocationIndex = -1;
    }

    /** Starts the app from its launcher (local server running) and returns the home screen intent the splash sends. */
    public static Intent homeIntentFromSplash() {
        Context context = context();
        AppUtils.setShowTutorial(context, false);
        AppUtils.setLocationChosen(context, true);
        AppUtils.saveSelectedLocationIndex(context, 0);
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        return AppTestSupport.waitForNextActivity(splash);
    }

    /**
     * A tap on a view. The views' click listeners skip every tap until the main looper has run
     * the task that re-arms them (a flag shared by all screens), which a test's paused looper
     * would not do by itself: re-arm, tap, then let the main looper run.
     */
    public static void click(View view) {
        ClickSupport.click(view);
    }

    /** Measures and lays out a list as on a (tall) phone screen, so that its rows exist. */
    public static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    /** The list row at the position, once pending work has run and the list is laid out. */
    public static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return layOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the view with this id in a row. */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the list row at the position. */
    public static void clickRow(RecyclerView list, int position) {
        click(row(list, position));
    }

    /** Saves one car for the signed-in customer (the app's "signed in" sign). */
    public static void saveOneCar() {
        PrefsStore.put(context(), "MY_CAR_LIST_" + AppConfigLoader.load(context()).getAppSpecificId(),
                "[{\"Name\":\"Family car\",\"VIN\":\"1HGCM82633A004352\"}]", PrefsStore.PrefType.STRING);
    }
}
