/*
 * Turns incoming FCM messages into a system notification whose tap opens a screen chosen from the
 * data payload. onMessageReceived picks an Intent by the "target" key, fills its extras and flags,
 * then passes it to showNotification along with the payload's "title" and "text" values.
 * showNotification wraps the intent in a PendingIntent and posts the notification. The "points"
 * branch loads the app config, stores it in AppConfig.config, and reads a per-config car list from
 * preferences to choose between the points page and sign-in. Messages with an empty data payload
 * build no intent and post nothing.
 */
package com.cydevo.alldealership.fcm;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.cydevo.alldealership.activities.dashboard.DashboardActivity;
import com.cydevo.alldealership.activities.signin.SignInActivity;
import com.cydevo.alldealership.activities.splash.SplashActivity;
import com.cydevo.alldealership.activities.webview.WebViewActivity;
import com.cydevo.alldealership.model.AppSpecificData;
import com.cydevo.centralavenue.R;

import java.util.List;

import config.AppConfig;
import prefs.PrefsStore;
import utils.AppConfigLoader;
import utils.AppUtils;

/**
 * Receives FCM pushes and turns each one with a data payload into a single system notification.
 * Where a tap leads depends on the "target" key in the data payload.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {


    /**
     * Called when message is received.
     *
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d("MyFirebaseMsgService", "FCM MSG: " + remoteMessage);
        Log.d("MyFirebaseMsgService", "FCM From: " + remoteMessage.getFrom());
        Log.d("MyFirebaseMsgService", "FCM Message data payload: " + remoteMessage.getData());

        // Only the data-payload branch below assigns this, so its null check at the end decides
        // whether a notification is posted.
        Intent notificationIntent = null;

        if (remoteMessage.getData().size() > 0) {
            // Each get returns null when its key is absent; only target is checked for null before
            // use.
            String target = remoteMessage.getData().get("target");
            String dfl_id = remoteMessage.getData().get("DFL_ID");
            String app_id = remoteMessage.getData().get("APP_ID");

            if(target != null) {
                // The match is exact and case-sensitive, so a target of "Specials" falls through
                // to the dashboard branch.
                if (target.equals("specials")) {
                    // The app and dealer ids from the payload go into the query string, and
                    // WebViewActivity receives the result under the "URL" extra.
                    String url = "https://api.dealerapps.example/app/v2/GetLink.aspx?type=app_specials&a=" + app_id +
                            "&DFLID=" + dfl_id;

                    notificationIntent = new Intent(this, WebViewActivity.class);
                    notificationIntent.putExtra("URL", url);

                } else if (target.equals("points")) {
                    // Also stores the loaded config in AppConfig.config, so later readers
                    // of that field get this instance. The preference key includes the config id;
                    // id 12 reads MY_CAR_LIST_12.
                    AppSpecificData appSpecificData = AppConfig.config = AppConfigLoader.load(this);
                    // A stored car list means the user has signed in
                    String carData = (String) PrefsStore.get(this, "MY_CAR_LIST_" + appSpecificData.getAppSpecificId(), null, PrefsStore.PrefType.STRING);

                    if(carData != null) {
                        notificationIntent = new Intent(this, WebViewActivity.class);
                        // The fixed points address passes through BaseActivity.updateUrl, and the
                        // web view loads the value that call returns.
                        notificationIntent.putExtra("URL", com.cydevo.alldealership.activities.dashboard.BaseActivity.updateUrl("https://api.dealerapps.example/app/v1/ShowPoints.aspx?a=SERVERID", this));
                    } else {
                        // With no stored car list, a tap leads to sign-in instead of the points
                        // page.
                        notificationIntent = new Intent(this, SignInActivity.class);
                    }
                } else {
                    // Any other non-null target, such as "news", opens the dashboard.
                    notificationIntent = new Intent(this, DashboardActivity.class);
                }
            } else {
                // Without a target, the dashboard opens directly only when this app owns the front
                // task; otherwise the tap goes through SplashActivity.
                if(isAppInForeground()) {
                    notificationIntent = new Intent(this, DashboardActivity.class);
                } else {
                    notificationIntent = new Intent(this, SplashActivity.class);
                }

            }

            // This runs only when the message also carries a notification payload; its title and
            // body go to addRemoteExtras with the chosen intent.
            if (remoteMessage.getNotification() != null) {
                addRemoteExtras(notificationIntent, remoteMessage.getNotification().getTitle(),
                        remoteMessage.getNotification().getBody());
            }

            // The raw target travels with the intent even when it is null, and SOURCE is set to a
            // fixed marker for the opened activity to read.
            notificationIntent.putExtra("target", remoteMessage.getData().get("target"));
            notificationIntent.putExtra("SOURCE", "SOURCE_FCM_ACTIVITY");

            // With CLEAR_TOP and SINGLE_TOP, an existing instance of the chosen activity is
            // reused: activities above it are finished, and it gets the intent through
            // onNewIntent.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }


        // These are read even for an empty payload, where both come back null, but they are used
        // only when an intent was built.
        String notificationTitle = remoteMessage.getData().get("title");
        String notificationText = remoteMessage.getData().get("text");

        // A message without a data payload has no tap target, title or text: nothing is shown.
        if (notificationIntent != null) {
            showNotification(notificationTitle, notificationText, notificationIntent);
        }

    }

    public void addRemoteExtras(Intent intent, String title, String msg) {

    }

    /**
     * Returns true when the top activity of the front task belongs to this app's package; it is
     * consulted only for pushes without a target.
     */
    private boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        // Asks for at most one task, the one in front. Since Android 5 only the app's own tasks are
        // listed, so an empty list means the app is not running.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        if (taskInfo.isEmpty()) {
            return false;
        }
        ComponentName componentInfo = taskInfo.get(0).topActivity;
        String packName = AppUtils.getAppInfo(this).packageName;

        String topPackName = componentInfo.getPackageName();

        // Compares the top activity's package name with the package reported by
        // AppUtils.getAppInfo for this context.
        return topPackName.equals(packName);
    }

    public void showNotification(String notificationTitle, String notificationText, Intent intent) {

        // This fixed id serves as both the PendingIntent request code and the notification id, so
        // each new push replaces the notification still on screen.
        final int notificationId = 234;


        // If a PendingIntent with this request code and the same target activity already exists,
        // FLAG_UPDATE_CURRENT overwrites its extras with this intent's.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(notificationTitle);

        // The later setPriority(PRIORITY_MAX) call overrides the earlier PRIORITY_HIGH, so the
        // notification is built at maximum priority.
        Notification notification = new NotificationCompat.Builder(this)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSmallIcon(R.drawable.status_icon)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher))
                .setTicker(notificationTitle)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setWhen(0L)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setContentTitle(notificationTitle)
                .setContentText(notificationText)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setStyle(bigTextStyle)
                .build();

        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        //Set the notification to NotificationManager
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.notify(notificationId, notification);
    }
}
