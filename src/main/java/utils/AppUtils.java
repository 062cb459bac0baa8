/*
 * Static helpers that screens call directly. The only state is the single progress-dialog field.
 * The settings helpers read and write fixed PrefsStore keys, so a value saved by one screen is
 * seen by any other that reads it. goToDashboard loads the app config through AppConfigLoader to
 * choose a home screen, and clearTempFiles works through the application context rather than a
 * screen.
 */
package utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cydevo.alldealership.AppController;
import com.cydevo.alldealership.activities.dashboard.DashboardActivity;
import com.cydevo.alldealership.activities.dashboardgolf.GolfDashboardActivity;
import com.cydevo.alldealership.activities.dashboardtablet.TabletDashboardActivity;
import com.cydevo.alldealership.activities.dashboardv3.DashboardV3Activity;
import com.cydevo.alldealership.activities.dashboardv4.DashboardV4Activity;
import com.cydevo.alldealership.activities.dashboardv5.DashboardV5Activity;
import com.cydevo.alldealership.customviews.MultiStateView;
import com.cydevo.alldealership.model.AppSpecificData;
import com.cydevo.centralavenue.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.File;

import prefs.PrefsStore;

/**
 * Helpers shared by the screens: progress dialog, keyboard, phone and mail, the saved location
 * choice, and the states of a MultiStateView (0 content, 1 offline, 2 empty, 3 loading, 4 error).
 */
public class AppUtils {

    /**
     * What a request sent through network.ApiRequest was for; handed back to the listener.
     */
    public enum RequestType {
        FETCH_BANNER_TEXT,
        FETCH_GAS_STATION,
        GET_ALERTS,
        GET_LOYALTY_POINTS,
        GET_PREFERRED_MENU,
        GET_VEHICLE_STATUS,
        MANAGE_ALERTS,
        SET_FENCE,
        MY_CAR_FORGOT_PASSWORD,
        MY_CAR_MAKE_MODEL,
        MY_CAR_REGISTER,
        MY_CAR_SEARCH_RESULT,
        /**
         * LoginHelper tags its sign-in call with this value.
         */
        MY_CAR_SIGN_IN,
        MY_SET_PASSWORD,
        POINTS_RESEND,
        CHECK_FOR_UPDATES,
        MY_OTP
    }

    // Preference keys of the helpers below
    private static final String KEY_LOCATION_CHOSEN = "LOCATION_CHOSEN";
    /**
     * Stored as an integer.
     */
    private static final String KEY_SELECTED_INDEX = "SELECTED_LOCATION_INDEX";
    private static final String KEY_SELECTED_DLFID = "SELECTED_DLFID";
    private static final String KEY_SHOW_TUTORIAL = "SHOW_TUTORIAL";
    private static final String KEY_FCM_TOKEN = "FCM_TOKEN";

    // One dialog at a time; a later screen may close the one an earlier screen opened
    private static ProgressDialog progressDialog;

    public static void showProgress(Context context, String message, boolean cancelable) {
        // The previous dialog is dismissed before the field is overwritten; otherwise it would
        // stay on screen with nothing left to close it.
        hideProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    /**
     * The view argument is ignored; this overload always shows a dialog that cannot be cancelled.
     */
    public static void showProgress(Context context, View view, String message) {
        showProgress(context, message, false);
    }

    public static void hideProgress() {
        // dismiss can throw once the dialog's screen is gone, so the error is printed and the
        // method carries on.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The field is cleared in every case, so the next showProgress starts fresh.
        progressDialog = null;
    }

    public static void hideKeyboard(Context context) {
        if (context instanceof Activity) {
            View view = ((Activity) context).getCurrentFocus();
            if (view == null) {
                // When no view has focus, the decor view supplies the window token, so the
                // keyboard is still hidden.
                view = ((Activity) context).getWindow().getDecorView();
            }
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void dial(Context context, String number) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public static void sendEmail(Context context, String to, String subject) {
        // ACTION_SENDTO with a mailto: URI limits the choice to mail apps; the address goes in the
        // URI and the subject goes in an extra.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        context.startActivity(intent);
    }

    /**
     * The FCM token sent as "&fcm="; "" until one has been stored under FCM_TOKEN.
     */
    public static String getFcmToken(Context context) {
        // The empty-string default lets callers append the token to a URL without a null check.
        return (String) PrefsStore.get(context, KEY_FCM_TOKEN, "", PrefsStore.PrefType.STRING);
    }

    public static String getAppVersion(Context context) {
        PackageInfo info = getAppInfo(context);
        return info != null ? info.versionName : null;
    }

    public static PackageInfo getAppInfo(Context context) {
        try {
            // Flags 0 asks only for basic package info, which includes versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isGooglePlayAvailable(Context context) {
        // Any result other than SUCCESS, including one that needs an update, counts as
        // unavailable.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Opens the home screen the app config asks for (the same choice as the splash screen), as the
     * only screen of the task.
     */
    public static void goToDashboard(Context context) {
        AppSpecificData config = AppConfigLoader.load(context);
        String version = config.getAppDisplayVersion();
        Intent intent;
        // The checks run in order and the first match wins. App id 328 opens GolfDashboardActivity
        // whatever its version. Otherwise v3 or v3ag, v4 and v5 each pick their own dashboard, a
        // card dashboard value of "1" picks the tablet one, and anything else opens the default.
        // For example, version v4 with card dashboard "1" opens DashboardV4Activity.
        if (config.getAppSpecificId() == 328) {
            intent = new Intent(context, GolfDashboardActivity.class);
        } else if ("v3".equals(version) || "v3ag".equals(version)) {
            intent = new Intent(context, DashboardV3Activity.class);
        } else if ("v4".equals(version)) {
            intent = new Intent(context, DashboardV4Activity.class);
        } else if ("v5".equals(version)) {
            intent = new Intent(context, DashboardV5Activity.class);
        } else if ("1".equals(config.getCardDashboard())) {
            intent = new Intent(context, TabletDashboardActivity.class);
        } else {
            intent = new Intent(context, DashboardActivity.class);
        }
        // NEW_TASK with CLEAR_TASK finishes every screen already in the task, so Back from the
        // dashboard leaves the app; NEW_TASK also allows a non-activity context to start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static boolean hasSelectedLocation(Context context) {
        // False until setLocationChosen stores a value.
        return (Boolean) PrefsStore.get(context, KEY_LOCATION_CHOSEN, false, PrefsStore.PrefType.BOOLEAN);
    }

    public static void setLocationChosen(Context context, boolean chosen) {
        PrefsStore.put(context, KEY_LOCATION_CHOSEN, chosen, PrefsStore.PrefType.BOOLEAN);
    }

    public static int getSelectedLocationIndex(Context context) {
        // Index 0 when none has been saved.
        return (Integer) PrefsStore.get(context, KEY_SELECTED_INDEX, 0, PrefsStore.PrefType.INTEGER);
    }

    public static void saveSelectedLocationIndex(Context context, int index) {
        PrefsStore.put(context, KEY_SELECTED_INDEX, index, PrefsStore.PrefType.INTEGER);
    }

    public static void saveSelectedDlfId(Context context, String dlfId) {
        PrefsStore.put(context, KEY_SELECTED_DLFID, dlfId, PrefsStore.PrefType.STRING);
    }

    /**
     * True while the tutorial is still to be shown (the splash screen then opens it).
     */
    public static boolean shouldShowTutorial(Context context) {
        // Defaults to true, so the tutorial keeps showing until setShowTutorial(false) is stored.
        return (Boolean) PrefsStore.get(context, KEY_SHOW_TUTORIAL, true, PrefsStore.PrefType.BOOLEAN);
    }

    public static void setShowTutorial(Context context, boolean show) {
        PrefsStore.put(context, KEY_SHOW_TUTORIAL, show, PrefsStore.PrefType.BOOLEAN);
    }

    /**
     * Removes a downloaded update archive from the external files dir once the update is in place.
     */
    public static void resetDownloadState(Context context, String fileName) {
        // A null name is skipped; for a missing file, delete returns false, and that result is
        // ignored.
        if (fileName != null) {
            new File(context.getExternalFilesDir(null), fileName).delete();
        }
    }

    /**
     * Deletes the photos the camera screens wrote under the external Downloads dir.
     */
    public static void clearTempFiles() {
        // Uses the application context, so it works without a screen.
        File downloads = AppController.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File[] dirs = downloads != null ? downloads.listFiles() : null;
        // With no external storage, or a folder that cannot be listed, the result is null and the
        // method returns.
        if (dirs == null) {
            return;
        }
        for (File dir : dirs) {
            // Only files one level down are removed. A plain file at the top lists as null and is
            // kept, and the folders themselves stay.
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }

    public static void showState(MultiStateView multiStateView, int state, TextView textView, String message) {
        multiStateView.setViewState(state);
        // A null message leaves the current text and does not touch textView.
        if (message != null) {
            textView.setText(message);
        }
    }

    public static void showStateWithButton(MultiStateView multiStateView, int state, TextView textView, String message,
                                           Button button, String buttonText) {
        showState(multiStateView, state, textView, message);
        button.setText(buttonText);
    }

    /**
     * For a list that already shows items: tells the state in a toast and leaves the list in place.
     */
    public static void showStateAlert(Context context, int state) {
        // State 1 (offline) shows the no-internet text; every other state, including 2 (empty) and
        // 3 (loading), shows the generic error.
        int message = state == 1 ? R.string.error_no_internet : R.string.error_something_wrong;
        Toast.makeText(context, context.getString(message), Toast.LENGTH_LONG).show();
    }
}
