package com.cydevo.alldealership.activities.splash;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.robolectric.Robolectric;

import prefs.PrefsStore;

/** Start-up test plumbing: data files in Json/, the last update check, the network, launching the splash. */
public final class StartUpTestSupport {

    private StartUpTestSupport() {
    }

    /**
     * Writes a file into Json/. The splash empties Json/ unless the saved data version is newer than
     * the config's (as after an update), so the saved version is set to the server's "2".
     */
    public static void writeJson(Context context, String name, String json) throws IOException {
        File dir = new File(context.getExternalFilesDir(null), "Json");
        dir.mkdirs();
        Files.write(new File(dir, name).toPath(), json.getBytes(StandardCharsets.UTF_8));
        PrefsStore.put(context, "LAST_VERSION_NO", "2", PrefsStore.PrefType.STRING);
    }

    /** Writes Json/AppSpecificData.json: the bundled config with these keys changed (key, JSON value, ...). */
    public static void writeConfig(Context context, String... keysAndValues) throws IOException {
        JsonObject config;
        try (Reader in = new InputStreamReader(context.getAssets().open("AppSpecificData.json"), StandardCharsets.UTF_8)) {
            config = new JsonParser().parse(in).getAsJsonObject();
        }
        for (int i = 0; i < keysAndValues.length; i += 2) {
            config.add(keysAndValues[i], new JsonParser().parse(keysAndValues[i + 1]));
        }
        writeJson(context, "AppSpecificData.json", config.toString());
    }

    /** Records the last update check as made this many hours ago. */
    public static void setLastUpdateCheck(Context context, int hoursAgo) {
        Date then = new Date(System.currentTimeMillis() - hoursAgo * 3600_000L);
        PrefsStore.put(context, "LAST_DATE", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(then), PrefsStore.PrefType.STRING);
    }

    public static void goOffline(Context context) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    public static Intent launcher(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    public static SplashActivity launch(Intent intent) {
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    public static File jsonFile(Context context, String name) {
        return new File(new File(context.getExternalFilesDir(null), "Json"), name);
    }
}
