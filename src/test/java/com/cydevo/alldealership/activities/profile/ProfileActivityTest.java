/*
 * Tests the profile screen as the My Card web page's profile button opens it, against a local
 * server, with one customer signed in by setUp. It checks the name and email shown, the
 * change-password link, and that sign-out clears the stored account and returns to the dashboard.
 * The photo flow goes from the source dialog to the camera, where shoot writes the photo file,
 * then to the cropper through crop, and ends with the picture saved in the app's imageDir. shoot
 * must run before the camera result is delivered, and crop only after it, because the screen opens
 * the cropper once that result arrives.
 */
package com.cydevo.alldealership.activities.profile;

import static com.cydevo.alldealership.activities.signin.AccountScreens.className;
import static com.cydevo.alldealership.activities.signin.AccountScreens.context;
import static com.cydevo.alldealership.activities.signin.AccountScreens.open;
import static com.cydevo.alldealership.activities.signin.AccountScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.cydevo.alldealership.AppTestSupport;
import com.cydevo.alldealership.activities.dashboardv3.DashboardV3Activity;
import com.cydevo.alldealership.activities.signin.AccountScreens;
import com.cydevo.alldealership.activities.signin.ChangePasswordActivity;
import com.cydevo.alldealership.activities.webview.WebViewActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import localserver.LocalServer;
import prefs.PrefsStore;
import utils.CarListStore;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    /**
     * The customer signs in with this address and the screen is expected to show it back as the
     * email.
     */
    private static final String DANA = "dana.rivers@mail.example";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // The server starts before the config and the sign-in that talk to it, and tearDown stops
        // it.
        server = AppTestSupport.startServer();
        AccountScreens.useConfig("v3", 100);
        AccountScreens.signIn(DANA, "Maple#2024");
        // each test has its own folders: the file provider reads its roots again
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        // Runs after every test, including failed ones, so the server never outlives its test.
        AppTestSupport.stopServer(server);
    }

    /** The profile as the My Card page's profile button opens it. */
    private ProfileActivity openFromMyCard() {
        return profileFromMyCard().get();
    }

    /**
     * Opens My Card in WebViewActivity against the local server, taps its profile icon and checks
     * that the started intent targets ProfileActivity. It returns the set-up controller so a test
     * can recreate the screen.
     */
    private ActivityController<ProfileActivity> profileFromMyCard() {
        Intent myCard = new Intent(context(), WebViewActivity.class);
        myCard.putExtra("URL", server.baseUrl() + "/content/MyCard/MyCard.aspx?cid=90001&cn=6001000070001&a=100");
        myCard.putExtra("title", "My Card");
        myCard.putExtra("tag", 208);
        WebViewActivity web = open(WebViewActivity.class, myCard);
        tap(web.findViewById(com.cydevo.centralavenue.R.id.iv_profile));
        Intent intent = shadowOf(web).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), className(intent));
        return Robolectric.buildActivity(ProfileActivity.class, intent).setup();
    }

    /**
     * A null default means assertNull passes only when the key is missing. An empty string means
     * the key is still present but blank.
     */
    private static String pref(String key) {
        return (String) PrefsStore.get(context(), key, null, PrefsStore.PrefType.STRING);
    }

    @Test
    public void showsTheSignedInCustomerAndOpensChangePassword() {
        ProfileActivity profile = openFromMyCard();
        assertEquals("Dana Rivers", profile.tv_name.getText().toString());
        assertEquals(DANA, profile.tv_email.getText().toString());
        tap(profile.tv_change_password);
        assertEquals(ChangePasswordActivity.class.getName(), className(shadowOf(profile).getNextStartedActivity()));
    }

    @Test
    public void signOutClearsTheAccountAndReturnsHome() {
        ProfileActivity profile = openFromMyCard();
        tap(profile.tv_signout);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals(DashboardV3Activity.class.getName(), className(shadowOf(profile).getNextStartedActivity()));
        assertTrue(profile.isFinishing());
        // Sign-out removes the login email, the points response and the customer name. It leaves
        // CUSTOMER_ID as an empty string instead of removing it, and empties the stored car list.
        assertNull(pref("LOGIN_EMAIL_100"));
        assertNull(pref("POINT_RESPONSE_100"));
        assertNull(pref("CUSTOMER_NAME"));
        assertEquals("", pref("CUSTOMER_ID"));
        assertEquals(0, CarListStore.getCarList(context()).size());
    }

    @Test
    public void aCameraPhotoIsCroppedSavedAndShownAgain() throws Exception {
        // Both permissions are granted so that choosing the camera starts it directly, with no
        // permission prompt.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ProfileActivity profile = openFromMyCard();
        tap(profile.profile_iv);
        AlertDialog source = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the source dialog is the choice that starts the camera, as the capture intent
        // asserted next shows.
        source.getListView().performItemClick(null, 0, 0);

        ShadowActivity.IntentForResult camera = shadowOf(profile).getNextStartedActivityForResult();
        shoot(camera);
        // The camera answers with no data intent, so the screen has to find the photo at the
        // EXTRA_OUTPUT URI it sent.
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop(profile);

        // The assertions do not run right after the crop result. They poll until PROFILE_PIC_PATH
        // has been written.
        assertTrue(AppTestSupport.waitFor(() -> pref("PROFILE_PIC_PATH") != null));
        File saved = new File(context().getDir("imageDir", 0), "profile.jpg");
        // The preference holds the imageDir folder's path and not the file's. The picture itself
        // is profile.jpg inside it and must not be empty.
        assertEquals(saved.getParentFile().getAbsolutePath(), pref("PROFILE_PIC_PATH"));
        assertTrue(saved.length() > 0);

        ProfileActivity again = openFromMyCard();
        assertNotNull(again.profile_iv.getDrawable());
        // Opening the screen again must load the saved picture and not the no_image_found
        // placeholder.
        assertTrue(shadowOf(again.profile_iv.getDrawable()).getCreatedFromResId() != com.cydevo.centralavenue.R.drawable.no_image_found);
    }

    @Test
    public void aPhotoReturnedToARecreatedScreenIsSavedEvenWhenItsOriginalIsGone() throws Exception {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ActivityController<ProfileActivity> controller = profileFromMyCard();
        tap(controller.get().profile_iv);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult camera = shadowOf(controller.get()).getNextStartedActivityForResult();
        File photo = shoot(camera);

        // the system recreates the screen while the camera is in front
        ProfileActivity profile = controller.recreate().get();
        // The result goes to the recreated instance, which never started the camera itself, so it
        // must already know where the pending photo is.
        profile.onActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        // The photo file is deleted before cropping. The crop still works because the cropper
        // reads the stream shoot registered, which was opened while the file existed.
        assertTrue(photo.delete());
        crop(profile);
        assertTrue(AppTestSupport.waitFor(() -> pref("PROFILE_PIC_PATH") != null));
    }

    /** The camera (the host's part) writes its photo where the screen asked. */
    private static File shoot(ShadowActivity.IntentForResult camera) throws Exception {
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes into the Downloads folder of the app's external files, under "ProfileActivity",
        // using the URI's last segment as the file name. That is the place the screen's provider
        // URI is expected to map to.
        File photo = new File(new File(context().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "ProfileActivity"),
                output.getLastPathSegment());
        // Copies the bundled Background.png in 8 KB chunks. The loop ends when read returns -1 at
        // the end of the asset.
        try (InputStream in = context().getAssets().open("Background.png"); OutputStream out = new FileOutputStream(photo)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        // the provider's file as the cropper reads it (this JVM does not open java.io to Robolectric's file descriptors)
        shadowOf(context().getContentResolver()).registerInputStream(output, new FileInputStream(photo));
        return photo;
    }

    /** The cropper the screen opened crops the photo and answers. */
    private static void crop(ProfileActivity profile) {
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), className(crop.intent));
        // The request code the screen used to start the cropper is checked to be 203.
        assertEquals(203, crop.requestCode);
        // The cropper is only created, not started, and by then it has already set its result. The
        // message shows the cropper's error extra if the result code is not RESULT_OK.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).create().get();
        assertEquals(String.valueOf(shadowOf(cropper).getResultIntent().getSerializableExtra("CROP_IMAGE_EXTRA_RESULT_ERROR")),
                Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // Hands the cropper's own result intent to the profile screen, as if the cropper had
        // finished.
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
    }
}
