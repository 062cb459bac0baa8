/*
 * Robolectric tests for the accident report form, which is opened through an entry of the My Car
 * menu. The tests fill the make, model and year by answering the screen's picker requests 101, 102
 * and 103. They also play out camera, gallery and permission outcomes. Photo uploads and the claim
 * go to a LocalServer that is started before each test and stopped after it, and its log shows
 * what arrived. setUp also resets two static caches by reflection, so they start fresh for each
 * test.
 */
package com.cydevo.alldealership.activities.accidentReport;

import static com.cydevo.alldealership.activities.signin.AccountScreens.className;
import static com.cydevo.alldealership.activities.signin.AccountScreens.context;
import static com.cydevo.alldealership.activities.signin.AccountScreens.open;
import static com.cydevo.alldealership.activities.signin.AccountScreens.route;
import static com.cydevo.alldealership.activities.signin.AccountScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.cydevo.alldealership.AppTestSupport;
import com.cydevo.alldealership.activities.dashboard.DashboardActivity;
import com.cydevo.alldealership.activities.signin.AccountScreens;
import com.cydevo.alldealership.model.CarDetailsData;
import com.cydevo.alldealership.model.ItemData;
import com.cydevo.alldealership.model.MakesData;
import com.cydevo.alldealership.model.ModelData;
import com.cydevo.centralavenue.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Map;

import localserver.LocalServer;
import utils.AppConfigLoader;

@RunWith(RobolectricTestRunner.class)
public class AccidentReport1ActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AccountScreens.useConfig("v1", 100);
        // each test is a new app process: the screen's claims client is built again for this server,
        // and the file provider reads its roots (this test's folders) again
        Field retrofit = AccidentReport1Activity.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        retrofit.set(null, null);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        // JUnit runs this after failing tests too, so each server from setUp reaches stopServer.
        AppTestSupport.stopServer(server);
    }

    private static AccidentReport1Activity openFromMenu(CarDetailsData car) {
        return open(AccidentReport1Activity.class, fromMenu(car));
    }

    private static Intent fromMenu(CarDetailsData car) {
        // Index 5 is the sixth entry of Menu_MyCar.json. The assertion below checks that this
        // entry still routes to this screen, so a reordered menu fails here instead of opening
        // another screen.
        ItemData report = AppConfigLoader.loadMenuItems(context(), "Menu_MyCar.json").get(5);
        Intent intent = route(report);
        assertEquals(AccidentReport1Activity.class.getName(), className(intent));
        // With a null car the intent has no OBJECT extra, which is how the blank-form tests open
        // the screen.
        if (car != null) {
            intent.putExtra("OBJECT", car);
        }
        return intent;
    }

    /** The item picker's answer for the request the screen made. */
    private static void pick(AccidentReport1Activity screen, int code, Intent answer) {
        // Takes the oldest unread started-for-result request and checks its code before replying
        // with RESULT_OK. A different code means the screen opened some other picker first.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(code, request.requestCode);
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, answer);
    }

    private static void fill(AccidentReport1Activity screen) {
        tap(screen.make);
        // Make index 1 and its model index 2 from the bundled makes list. The first test asserts
        // the texts these produce on screen.
        pick(screen, 101, new Intent().putExtra("OBJECT", AppConfigLoader.loadMakes(context()).get(1)));
        tap(screen.model);
        pick(screen, 102, new Intent().putExtra("OBJECT", AppConfigLoader.loadMakes(context()).get(1).getModelList().get(2)));
        tap(screen.year);
        // The year comes back as a plain String in OBJECT, not as a model object.
        pick(screen, 103, new Intent().putExtra("OBJECT", "2021"));
        screen.firstName.setText("Dana");
        screen.lastName.setText("Rivers");
        screen.vin.setText("2MSCUST000000101");
        screen.purchasingDealership.setText("North Motors");
        screen.notes.setText("Rear bumper dented in the lot");
    }

    /** The user's choice in the add-photo dialog: 0 camera, 1 gallery. */
    private static void choosePhotoSource(AccidentReport1Activity screen, int which) {
        tap(screen.addDocBtn);
        // The latest dialog Robolectric saw, which is the add-photo chooser the tap just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        // The row view is taken from the list's laid-out children. Position and id are both passed
        // as which.
        items.performItemClick(items.getChildAt(which), which, which);
    }

    private static Uri galleryImage() throws Exception {
        // The picture is written to the app's cache directory, and its file URI is returned as a
        // gallery picker's result data. The four fixed bytes are the file's whole content.
        File file = new File(context().getCacheDir(), "bumper photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        return Uri.fromFile(file);
    }

    private static int photos(AccidentReport1Activity screen) {
        // With no adapter set, no photo has been added, so the count is 0.
        return screen.recyclerView.getAdapter() == null ? 0 : screen.recyclerView.getAdapter().getItemCount();
    }

    @Test
    public void aReportWithAGalleryPhotoIsSentAndTheHomeShowsTheAnswer() throws Exception {
        AccidentReport1Activity screen = openFromMenu(null);
        fill(screen);
        assertEquals("Ford", screen.make.getText().toString());
        assertEquals("F-150", screen.model.getText().toString());

        // The grant comes before the choice, so the next started-for-result activity read below is
        // the gallery picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        choosePhotoSource(screen, 1);
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(galleryImage()));
        // The upload runs in the background, so the photo count is polled until the adapter shows
        // one item.
        assertTrue(AppTestSupport.waitFor(() -> photos(screen) == 1));
        // Drops any earlier started intents, so waitForNextActivity below sees only what the Next
        // tap starts.
        shadowOf(screen).clearNextStartedActivities();

        tap(screen.nextBtn);
        Intent home = AppTestSupport.waitForNextActivity(screen);
        assertEquals(DashboardActivity.class.getName(), className(home));
        // The dashboard intent carries the confirmation in ACC_REPORT_MSG. The count 1 matches the
        // single photo uploaded above.
        assertEquals("Your claim #1001 has been received with 1 photo(s).", home.getStringExtra("ACC_REPORT_MSG"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void eachEmptyRequiredFieldIsRefused() {
        AccidentReport1Activity screen = openFromMenu(null);
        // Covers all eight inputs, including the three picker fields. Each one is blanked in turn
        // while the others stay filled, so each refusal comes from that field alone, and
        // whitespace-only text counts as empty.
        TextView[] required = {screen.firstName, screen.lastName, screen.vin, screen.make, screen.model, screen.year,
                screen.purchasingDealership, screen.notes};
        fill(screen);
        for (TextView field : required) {
            CharSequence kept = field.getText().toString();
            field.setText("  ");
            // Clearing the toasts first makes the toast checked next come from this tap, not from
            // the previous round.
            ShadowToast.reset();
            tap(screen.nextBtn);
            assertEquals(context().getString(R.string.please_fill_all_the_fields), ShadowToast.getTextOfLatestToast());
            // Restores the field so the next round blanks only its own field.
            field.setText(kept);
        }
        // The result is ignored because the condition never holds. The call only lets time pass,
        // so a claim sent in the background would be in the server log before it is checked.
        AppTestSupport.waitFor(() -> false);
        assertFalse(server.log().toString().contains("claim"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aCameraPhotoIsUploadedAndCanBeRemoved() throws Exception {
        AccidentReport1Activity screen = openFromMenu(null);
        // No camera permission is granted yet, so this choice makes the screen ask for it.
        // denyCamera answers that request.
        choosePhotoSource(screen, 0);
        assertEquals(context().getString(R.string.permission_denied_explanation), denyCamera(screen));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        choosePhotoSource(screen, 0);
        ShadowActivity.IntentForResult camera = shoot(screen);
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertTrue(AppTestSupport.waitFor(() -> photos(screen) == 1));

        // The list has no size in this test. Measuring and laying it out creates the row holders
        // that findViewHolderForAdapterPosition needs.
        screen.recyclerView.measure(0, 0);
        screen.recyclerView.layout(0, 0, 1000, 1000);
        tap(screen.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.remove_btn));
        assertEquals(0, photos(screen));
    }

    @Test
    public void aCameraPhotoReturnedToARecreatedScreenIsUploaded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Built through a controller rather than open() because recreate needs it. setup runs the
        // screen through create, start and resume.
        ActivityController<AccidentReport1Activity> controller = Robolectric.buildActivity(AccidentReport1Activity.class, fromMenu(null)).setup();
        choosePhotoSource(controller.get(), 0);
        ShadowActivity.IntentForResult camera = shoot(controller.get());

        // the system recreates the screen while the camera is in front
        AccidentReport1Activity screen = controller.recreate().get();
        // The result is delivered to the recreated instance. The upload therefore depends on the
        // new instance still knowing where the camera was told to write.
        screen.onActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        assertTrue(AppTestSupport.waitFor(() -> photos(screen) == 1));
    }

    /** The camera the screen opened writes its picture where the screen asked. */
    private static ShadowActivity.IntentForResult shoot(AccidentReport1Activity screen) throws Exception {
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes under the external Downloads directory, in the AccidentReport1Activity folder,
        // with the last segment of EXTRA_OUTPUT's URI. An output URI ending in x.jpg becomes that
        // folder's x.jpg.
        File shot = new File(context().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "AccidentReport1Activity/" + output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(shot)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        return camera;
    }

    private static String denyCamera(AccidentReport1Activity screen) {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // 4 is the request code the screen uses for the camera permission. The reply passes -1,
        // which is PackageManager.PERMISSION_DENIED, for the one requested permission.
        assertEquals(4, asked.requestCode);
        screen.onRequestPermissionsResult(4, asked.requestedPermissions, new int[]{-1});
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aCancelledCameraAsksToTryAgainAndAFailedUploadSaysSo() throws Exception {
        AccidentReport1Activity screen = openFromMenu(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        choosePhotoSource(screen, 0);
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        // A cancelled camera returns RESULT_CANCELED with no data, and the screen answers with the
        // try-again toast.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertEquals(context().getString(R.string.please_try_again), ShadowToast.getTextOfLatestToast());

        // With the server stopped, the gallery photo's upload fails. The toast is matched by
        // prefix, so any text after the fixed message does not matter.
        server.stop();
        choosePhotoSource(screen, 1);
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(galleryImage()));
        String failed = context().getString(R.string.upload_unsuccessful);
        assertTrue(AppTestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(failed)));
        // A failed upload adds no photo to the list.
        assertEquals(0, photos(screen));
    }

    @Test
    public void aCarHandedOverPrefillsTheFormAndModelsFollowTheMake() {
        AccidentReport1Activity blank = openFromMenu(null);
        tap(blank.model);
        // With no make chosen, tapping model only shows a toast.
        assertEquals(context().getString(R.string.please_select_make), ShadowToast.getTextOfLatestToast());

        CarDetailsData car = new CarDetailsData();
        car.setMake("toyota");
        car.setModel("Camry");
        car.setYear("2019");
        AccidentReport1Activity screen = openFromMenu(car);
        // The handed-over car's lowercase make is shown exactly as given, yet the model picker
        // below still offers that make's models.
        assertEquals("toyota", screen.make.getText().toString());
        assertEquals("Camry", screen.model.getText().toString());
        assertEquals("2019", screen.year.getText().toString());
        tap(screen.model);
        ShadowActivity.IntentForResult models = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(102, models.requestCode);
        assertEquals("Corolla", ((ModelData) models.intent.getStringArrayListExtra("LIST").toArray()[1]).getTitle());

        // a newly picked make clears the model
        tap(screen.make);
        // Choosing a different make empties the model field, so the model picked for the old make
        // is not kept.
        pick(screen, 101, new Intent().putExtra("OBJECT", (MakesData) AppConfigLoader.loadMakes(context()).get(2)));
        assertEquals("Honda", screen.make.getText().toString());
        assertEquals("", screen.model.getText().toString());

        tap(screen.year);
        ShadowActivity.IntentForResult years = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(103, years.requestCode);
        // The year list starts at the current year and counts down to 1990. Index 0 is this year,
        // and index (this year - 1990) holds 1990.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), years.intent.getStringArrayListExtra("LIST").get(0));
        assertEquals("1990", years.intent.getStringArrayListExtra("LIST").get(Calendar.getInstance().get(Calendar.YEAR) - 1990));
    }
}
