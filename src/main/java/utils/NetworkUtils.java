/*
 * Checks and requests runtime permissions for camera, location and storage through two private
 * helpers, and passes a location settings check to Google Play services. The request methods need
 * an Activity context; the has methods reflect only the state at the moment they are called.
 */
package utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

/**
 * Runtime permission checks and requests; the answer comes back to the activity's
 * onRequestPermissionsResult with the given request code.
 */
public class NetworkUtils {

    /**
     * Any result other than PERMISSION_GRANTED counts as not granted.
     */
    private static boolean has(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static void request(Context context, int requestCode, String... permissions) {
        // A non-Activity context throws ClassCastException here.
        ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
    }

    public static boolean hasCameraPermission(Context context) {
        return has(context, Manifest.permission.CAMERA);
    }

    public static void requestCameraPermission(Context context, int requestCode) {
        request(context, requestCode, Manifest.permission.CAMERA);
    }

    public static boolean hasLocationPermission(Context context) {
        // Only fine location is checked, while the request asks for fine and coarse together, so a
        // user who grants only coarse still gets false.
        return has(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static void requestLocationPermission(Context context, int requestCode) {
        request(context, requestCode, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean hasStoragePermission(Context context) {
        return has(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static void requestStoragePermission(Context context, int requestCode) {
        request(context, requestCode, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Asks whether the device's location settings meet the request; the activity, a
     * ResultCallback of LocationSettingsResult, gets the answer.
     */
    @SuppressWarnings("unchecked")
    public static void checkLocationSettings(Activity activity, GoogleApiClient client, LocationRequest locationRequest) {
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .build();
        // The activity is cast to ResultCallback; one that does not implement it throws
        // ClassCastException.
        LocationServices.SettingsApi.checkLocationSettings(client, settingsRequest)
                .setResultCallback((ResultCallback<LocationSettingsResult>) activity);
    }
}
