/*
 * Checks which screen is opened when the notification posted by MyFirebaseMessagingService is
 * tapped. The choice depends on the message's target key, on whether a car list is stored, and on
 * which app is in front. push builds a RemoteMessage from alternating keys and values, hands it to
 * a freshly created service, and reads back the notification posted under id 234. tap unwraps the
 * Intent saved in that notification's PendingIntent. setUp loads the bundled dealer and puts a
 * launcher package on top of the task list, so by default another app is in front.
 */
package com.cydevo.alldealership.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.cydevo.alldealership.activities.dashboard.DashboardActivity;
import com.cydevo.alldealership.activities.signin.SignInActivity;
import com.cydevo.alldealership.activities.splash.SplashActivity;
import com.cydevo.alldealership.activities.webview.WebPages;
import com.cydevo.alldealership.activities.webview.WebViewActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import prefs.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private final Context context = WebPages.context();

    @Before
    public void setUp() {
        WebPages.useBundledDealer();
        inFront("com.android.launcher");
    }

    /** The package of the activity on top of the device's front task. */
    private void inFront(String packageName) {
        // A single RunningTaskInfo whose top activity belongs to packageName replaces the whole
        // task list reported by the ActivityManager shadow.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, packageName + ".Top");
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** Delivers a data message and returns the notification it posted. */
    private Notification push(String... keysAndValues) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("123456789012@gcm.googleapis.com").setMessageId("m-1");
        // The arguments must come in key/value pairs: an odd count makes keysAndValues[i + 1]
        // throw ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.addData(keysAndValues[i], keysAndValues[i + 1]);
        }
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message.build());
        // Returns null when the service posted nothing under id 234.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(234);
    }

    private static Intent tap(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void specialsMessageShowsANotificationThatOpensTheSpecialsPage() {
        Notification notification = push("target", "specials", "APP_ID", "7", "DFL_ID", "3", "title", "Weekend deals", "text", "Oil change 20% off");

        assertEquals("Weekend deals", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Oil change 20% off", notification.extras.getString(Notification.EXTRA_TEXT));
        // shown on Android 8+: posted to a channel, or to the default one by a target below 26
        assertTrue(notification.getChannelId() != null || context.getApplicationInfo().targetSdkVersion < 26);
        Intent tap = tap(notification);
        assertEquals(WebViewActivity.class.getName(), tap.getComponent().getClassName());
        // The link takes a=7 and DFLID=3 from the message's APP_ID and DFL_ID, not the bundled
        // dealer's 100 and 101, and it has no u= part.
        assertEquals("https://api.dealerapps.example/app/v2/GetLink.aspx?type=app_specials&a=7&DFLID=3", tap.getStringExtra("URL"));
        assertEquals("SOURCE_FCM_ACTIVITY", tap.getStringExtra("SOURCE"));
        assertEquals("specials", tap.getStringExtra("target"));
        // Compared with equals, so the Intent must carry exactly these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP, tap.getFlags());
    }

    @Test
    public void pointsMessageOpensThePointsPageWhenSignedInElseTheSignIn() {
        // With no car list stored, the points target leads to the sign-in screen.
        assertEquals(SignInActivity.class.getName(), tap(push("target", "points")).getComponent().getClassName());

        // Once a car list is stored under MY_CAR_LIST_100, the points target opens the points
        // page. The 100 in the key matches the a=100 in the expected link.
        PrefsStore.put(context, "MY_CAR_LIST_100", "[{\"Name\":\"Family car\",\"VIN\":\"1HGCM82633A004352\"}]", PrefsStore.PrefType.STRING);
        Intent tap = tap(push("target", "points"));

        assertEquals(WebViewActivity.class.getName(), tap.getComponent().getClassName());
        // The URL is passed as the assertion message, so a failure shows the link that was
        // actually built.
        assertTrue(tap.getStringExtra("URL"), tap.getStringExtra("URL").startsWith("https://api.dealerapps.example/app/v1/ShowPoints.aspx?a=100&DFLID=101&u="));
    }

    @Test
    public void otherMessagesOpenTheHomeOrStartTheApp() {
        // A target outside specials and points, here news, opens the home screen directly.
        assertEquals(DashboardActivity.class.getName(), tap(push("target", "news")).getComponent().getClassName());
        // no target: the splash when another app is in front, the home screen when this one is
        assertEquals(SplashActivity.class.getName(), tap(push("title", "Hello")).getComponent().getClassName());
        // Putting this app's own package on top of the task list makes a message without a target
        // open the home screen instead of the splash.
        inFront(context.getPackageName());
        assertEquals(DashboardActivity.class.getName(), tap(push("title", "Hello")).getComponent().getClassName());
        // no task of this app running: the list of running tasks is empty
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.emptyList());
        assertEquals(SplashActivity.class.getName(), tap(push("title", "Hello")).getComponent().getClassName());
    }

    @Test
    public void messageWithoutDataPostsNothing() {
        // A message with no data pairs posts no notification under id 234.
        assertNull(push());
    }
}
