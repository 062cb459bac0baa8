/*
 * Saves and loads the alert list as a single Gson JSON string through PrefsStore.
 */
package utils;

import android.content.Context;

import com.cydevo.alldealership.model.AlertsData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import prefs.PrefsStore;

/**
 * The connected-car alerts last received, kept as JSON in the preference ALERT_LIST.
 */
public class AlertsStore {

    private static final String KEY = "ALERT_LIST";

    public static ArrayList<AlertsData> getAlerts(Context context) {
        String json = (String) PrefsStore.get(context, KEY, null, PrefsStore.PrefType.STRING);
        ArrayList<AlertsData> alerts = null;
        if (json != null) {
            // Gson needs the TypeToken to rebuild the elements as AlertsData rather than as
            // generic maps.
            alerts = new Gson().fromJson(json, new TypeToken<ArrayList<AlertsData>>() {}.getType());
        }
        // Both a missing key and JSON that parses to null give an empty list instead of null.
        return alerts != null ? alerts : new ArrayList<AlertsData>();
    }

    public static void saveAlerts(Context context, ArrayList<AlertsData> alerts) {
        PrefsStore.put(context, KEY, new Gson().toJson(alerts), PrefsStore.PrefType.STRING);
    }
}
