package utils;

import android.content.Context;

import com.google.firebase.FirebaseApp;

/**
 * Global set-up run first at start-up. The host's FirebaseInitProvider does not run on every
 * machine, so the default FirebaseApp is started here when none exists.
 */
public class AppInitializer {

    public static void init(Context context) {
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context);
        }
    }
}
