package location;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The last location update, as stored in the default shared preferences under the keys
 * location-update-result, location-update-latitude and location-update-longitude.
 */
public class LocationPrefs {

    public static String getLocationResult(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("location-update-result", "");
    }

    public static String getLatitude(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("location-update-latitude", "");
    }

    public static String getLongitude(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("location-update-longitude", "");
    }
}
