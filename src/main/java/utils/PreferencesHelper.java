/*
 * Keeps the parking spot as five independent string preferences and the QR favourites as one Gson
 * JSON array, all going through the private get and set helpers. Nothing ties the parking fields
 * together, so a caller saving a spot sets each one. Every favourites change re-reads the stored
 * list, edits it and writes it back whole.
 */
package utils;

import android.content.Context;
import android.text.TextUtils;

import com.cydevo.alldealership.model.ScannerData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import prefs.PrefsStore;

/**
 * The saved parking spot (a null value clears a field) and the QR code favourites (one per URL).
 */
public class PreferencesHelper {

    private static final String KEY_ADDRESS = "PARKING_ADDRESS";
    /**
     * Coordinates are stored as strings, so callers convert them themselves.
     */
    private static final String KEY_LATITUDE = "PARKING_LATITUDE";
    private static final String KEY_LONGITUDE = "PARKING_LONGITUDE";
    private static final String KEY_IMAGE = "PARKING_IMAGE";
    private static final String KEY_TEXT = "PARKING_TEXT";
    private static final String KEY_FAVOURITES = "QR_FAVOURITES";

    /**
     * Null when the key is absent; the cast expects the stored value to be a string.
     */
    private static String get(Context context, String key) {
        return (String) PrefsStore.get(context, key, null, PrefsStore.PrefType.STRING);
    }

    private static void set(Context context, String key, String value) {
        // A null value removes the key instead of storing anything, so the getter then returns
        // null again.
        if (value == null) {
            PrefsStore.remove(context, key);
        } else {
            PrefsStore.put(context, key, value, PrefsStore.PrefType.STRING);
        }
    }

    public static String getSelectedAddress(Context context) {
        return get(context, KEY_ADDRESS);
    }

    public static void setSelectedAddress(Context context, String address) {
        set(context, KEY_ADDRESS, address);
    }

    public static String getLatitude(Context context) {
        return get(context, KEY_LATITUDE);
    }

    public static void setLatitude(Context context, String latitude) {
        set(context, KEY_LATITUDE, latitude);
    }

    public static String getLongitude(Context context) {
        return get(context, KEY_LONGITUDE);
    }

    public static void setLongitude(Context context, String longitude) {
        set(context, KEY_LONGITUDE, longitude);
    }

    // The photo of the spot, Base64
    public static String getImage(Context context) {
        return get(context, KEY_IMAGE);
    }

    public static void setImage(Context context, String imageBase64) {
        set(context, KEY_IMAGE, imageBase64);
    }

    public static String getText(Context context) {
        return get(context, KEY_TEXT);
    }

    public static void setText(Context context, String text) {
        set(context, KEY_TEXT, text);
    }

    /**
     * The saved QR favourites, oldest first.
     */
    public static ArrayList<ScannerData> getFavourites(Context context) {
        String json = get(context, KEY_FAVOURITES);
        ArrayList<ScannerData> favourites = null;
        if (json != null) {
            // A missing key or a stored "null" ends as a new empty list.
            favourites = new Gson().fromJson(json, new TypeToken<ArrayList<ScannerData>>() {}.getType());
        }
        return favourites != null ? favourites : new ArrayList<ScannerData>();
    }

    public static boolean isFavourite(Context context, ScannerData data) {
        for (ScannerData favourite : getFavourites(context)) {
            // Matches by URL alone; TextUtils.equals treats two null URLs as equal.
            if (TextUtils.equals(favourite.getUrl(), data.getUrl())) {
                return true;
            }
        }
        return false;
    }

    public static void addFavourite(Context context, ScannerData data) {
        // Removing first keeps one entry per URL and moves a re-added item to the end, so
        // favourites A, B plus A again becomes B, A.
        removeFavourite(context, data);
        // Read again after the removal so the add starts from the list just written.
        ArrayList<ScannerData> favourites = getFavourites(context);
        favourites.add(data);
        set(context, KEY_FAVOURITES, new Gson().toJson(favourites));
    }

    /**
     * An emptied list is stored as [] rather than removing the key.
     */
    public static void removeFavourite(Context context, ScannerData data) {
        ArrayList<ScannerData> favourites = getFavourites(context);
        // Walks backwards so that removing an index does not skip the element after it.
        for (int i = favourites.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(favourites.get(i).getUrl(), data.getUrl())) {
                favourites.remove(i);
            }
        }
        set(context, KEY_FAVOURITES, new Gson().toJson(favourites));
    }
}
