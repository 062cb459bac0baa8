/*
 * Reads and writes one Gson-serialized list under a fixed preference key that does not depend on
 * any app id.
 */
package utils;

import android.content.Context;

import com.cydevo.alldealership.model.PointsDetailsData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import prefs.PrefsStore;

/**
 * The loyalty points list last received, kept as JSON in the preference MY_POINT_LIST.
 */
public class PointsStorage {

    private static final String KEY = "MY_POINT_LIST";

    public static ArrayList<PointsDetailsData> getPoints(Context context) {
        // A missing preference gives null, and Gson also returns null for the text "null" that
        // saving a null list writes; both end as a new empty list.
        String json = (String) PrefsStore.get(context, KEY, null, PrefsStore.PrefType.STRING);
        ArrayList<PointsDetailsData> points = null;
        if (json != null) {
            points = new Gson().fromJson(json, new TypeToken<ArrayList<PointsDetailsData>>() {}.getType());
        }
        return points != null ? points : new ArrayList<PointsDetailsData>();
    }

    public static void savePoints(Context context, ArrayList<PointsDetailsData> points) {
        // Overwrites the whole stored list; nothing is merged with what was there.
        PrefsStore.put(context, KEY, new Gson().toJson(points), PrefsStore.PrefType.STRING);
    }
}
