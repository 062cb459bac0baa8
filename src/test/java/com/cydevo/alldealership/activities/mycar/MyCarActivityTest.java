/*
 * Exercises the My Car screen: its empty state and button, and the pager and list that appear once
 * cars and a customer id are stored. It also covers the camera flow that saves a photo onto the
 * shown car, the shown page kept across a restart, and the tab bar that depends on the version
 * given to useConfig. A nested content provider answers the media store authority, so a captured
 * picture is written to and read from one cache file. Tests start the screen from the menu with no
 * cars stored, then save cars and cycle the controller, because the screen reads the stored list
 * again when it comes back.
 */
package com.cydevo.alldealership.activities.mycar;

import static com.cydevo.alldealership.activities.signin.AccountScreens.className;
import static com.cydevo.alldealership.activities.signin.AccountScreens.context;
import static com.cydevo.alldealership.activities.signin.AccountScreens.route;
import static com.cydevo.alldealership.activities.signin.AccountScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevo.alldealership.activities.dashboardv5.DashboardV5Activity;
import com.cydevo.alldealership.activities.menu.MenuActivity;
import com.cydevo.alldealership.activities.signin.AccountScreens;
import com.cydevo.alldealership.activities.signinv3.SignInV3Activity;
import com.cydevo.alldealership.activities.webview.WebViewActivity;
import com.cydevo.alldealership.model.CarDetailsData;
import com.cydevo.alldealership.model.ItemData;
import com.cydevo.centralavenue.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

import prefs.PrefsStore;
import utils.CarListStore;

@RunWith(RobolectricTestRunner.class)
public class MyCarActivityTest {

    /** The device's media store: its one inserted picture is kept in a file whose path it answers. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * The one URI that every insert returns; stream suppliers are registered for it, so
         * writing and reading the picture both go to file().
         */
        static final Uri IMAGE = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");

        /**
         * The name is the same on each call, so every picture taken overwrites the previous one.
         */
        static File file() {
            return new File(RuntimeEnvironment.getApplication().getCacheDir(), "media-1.jpg");
        }

        static void install() {
            // Registering under MediaStore.AUTHORITY routes the content resolver's media calls to
            // this class.
            Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
            ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
            resolver.registerOutputStreamSupplier(IMAGE, () -> {
                try {
                    return new FileOutputStream(file());
                } catch (FileNotFoundException e) {
                    // The supplier turns a missing file into an unchecked failure, so the test
                    // stops at that point.
                    throw new IllegalStateException(e);
                }
            });
            resolver.registerInputStreamSupplier(IMAGE, () -> {
                try {
                    return new FileInputStream(file());
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Every insert answers IMAGE, whatever values it is given.
            return IMAGE;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Any query answers a single row whose DATA column holds file()'s path, which is where
            // the picture was written.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{file().getPath()});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }

    @Before
    public void setUp() throws Exception {
        AccountScreens.useConfig("v1", 100);
    }

    /**
     * Builds one car per VIN in argument order and hands the list to CarListStore.save;
     * saveCars("VIN1") stores a car named "Car VIN1". The view-all tests reuse this helper.
     */
    static void saveCars(String... vins) {
        ArrayList<CarDetailsData> cars = new ArrayList<>();
        for (String vin : vins) {
            CarDetailsData car = new CarDetailsData();
            car.setName("Car " + vin);
            car.setVin(vin);
            cars.add(car);
        }
        CarListStore.save(context(), cars);
    }

    /** My Car from the home menu's "My Car" item (tag 13), which opens it while no car is stored. */
    private static ActivityController<MyCarActivity> openFromMenu() {
        ItemData myCar = new ItemData();
        myCar.setTitle("My Car");
        myCar.setTag(13);
        Intent intent = route(myCar);
        // Fails early if routing sends this item to another screen, so later failures point at the
        // screen rather than the routing.
        assertEquals(MyCarActivity.class.getName(), className(intent));
        // setup takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(MyCarActivity.class, intent).setup();
    }

    @Test
    public void storedCarsShowWithTheMyCarMenuAndTheCardButton() {
        ActivityController<MyCarActivity> controller = openFromMenu();
        MyCarActivity screen = controller.get();
        // Here state 2 goes with the empty_car text; state 0 goes with the filled pager further
        // down.
        assertEquals(2, screen.multiStateView.getViewState());
        assertEquals(context().getString(R.string.empty_car), screen.tvEmpty.getText().toString());
        // With no car stored, the button starts sign-in.
        tap(screen.bt_sign_in);
        assertEquals(SignInV3Activity.class.getName(), className(shadowOf(screen).getNextStartedActivity()));

        // signed in elsewhere: the cars are there when the screen shows again
        saveCars("VIN1", "VIN2");
        PrefsStore.put(context(), "CUSTOMER_ID", "70001", PrefsStore.PrefType.STRING);
        // The full pause-to-resume cycle makes the screen read the cars and the customer id stored
        // above.
        controller.pause().stop().restart().start().resume();
        assertEquals(View.VISIBLE, screen.viewPager.getVisibility());
        assertEquals(2, screen.viewPager.getAdapter().getCount());
        assertEquals(6, screen.recyclerView.getAdapter().getItemCount());
        assertEquals(0, screen.multiStateView.getViewState());

        // Once cars are shown, the same button opens the card web page; cid carries the stored
        // 70001 and a carries the 100 given to useConfig.
        tap(screen.bt_sign_in);
        Intent card = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), className(card));
        assertTrue(card.getStringExtra("URL").contains("MyCard.aspx?cid=70001&a=100"));
    }

    @Test
    public void aPhotoTakenIsStoredOnTheShownCar() {
        MediaStoreStandIn.install();
        ActivityController<MyCarActivity> controller = openFromMenu();
        saveCars("VIN1", "VIN2");
        controller.pause().stop().restart().start().resume();
        MyCarActivity screen = controller.get();
        // Choosing the second car means the photo must land on index 1 and not on the first car.
        screen.viewPager.setCurrentItem(1);

        tap(screen.findViewById(R.id.capture_btn));
        // Tapping capture first asks for the camera permission with request code 4.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(4, asked.requestCode);
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // A result of -1 (PackageManager.PERMISSION_DENIED) toasts access_camera_msg; the
        // following 0 (PERMISSION_GRANTED) lets the capture go ahead.
        screen.onRequestPermissionsResult(4, asked.requestedPermissions, new int[]{-1});
        assertEquals(context().getString(R.string.access_camera_msg), ShadowToast.getTextOfLatestToast());
        screen.onRequestPermissionsResult(4, asked.requestedPermissions, new int[]{0});

        // The capture intent is started for a result only after the grant.
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A cancelled capture toasts please_try_again, and no photo is stored.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertEquals(context().getString(R.string.please_try_again), ShadowToast.getTextOfLatestToast());

        // The 8 by 6 bitmap goes in the "data" extra, where ACTION_IMAGE_CAPTURE returns its
        // thumbnail.
        Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888));
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, shot);
        ArrayList<CarDetailsData> cars = CarListStore.getCarList(context());
        // Only the car shown in the pager gets the photo; the first car's photo stays null.
        assertNull(cars.get(0).getPhoto());
        assertTrue(cars.get(1).getPhoto().length() > 0);
        // The page for VIN2 now displays the stored picture as a bitmap drawable.
        assertTrue(page(screen, "VIN2").getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void theChosenCarStaysShownWhenTheScreenComesBack() {
        ActivityController<MyCarActivity> controller = openFromMenu();
        saveCars("VIN1", "VIN2");
        controller.pause().stop().restart().start().resume();
        MyCarActivity screen = controller.get();
        screen.viewPager.setCurrentItem(1);
        // the camera was in front
        controller.pause().stop().restart().start().resume();
        // After a second restart, both the pager and the currentPage field still point at the
        // second car instead of going back to the first.
        assertEquals(1, screen.viewPager.getCurrentItem());
        assertEquals(1, screen.currentPage);
    }

    /** The image of the pager's page for the car with this VIN. */
    private static ImageView page(MyCarActivity screen, String vin) {
        // The pager is measured and laid out at 1000 by 1000 first, so its page children are
        // present to search; the method returns null if no page shows the VIN.
        screen.viewPager.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        screen.viewPager.layout(0, 0, 1000, 1000);
        for (int i = 0; i < screen.viewPager.getChildCount(); i++) {
            View page = screen.viewPager.getChildAt(i);
            // Pages are matched by their VIN text rather than by child index.
            if (vin.equals(((TextView) page.findViewById(R.id.vin)).getText().toString())) {
                return page.findViewById(R.id.image);
            }
        }
        return null;
    }

    @Test
    public void theTabBarFollowsTheDisplayVersion() throws Exception {
        // With "v5", the bottom tab bar has a weight sum of 5, the phone control shows and the
        // toolbar is hidden.
        AccountScreens.useConfig("v5", 100);
        MyCarActivity screen = openFromMenu().get();
        assertEquals(5f, screen.llTabBar.getWeightSum(), 0);
        assertEquals(View.VISIBLE, screen.rl_phone.getVisibility());
        assertEquals(View.GONE, screen.toolbar.getVisibility());
        // More opens MenuActivity with an item whose url is "Menu_More" and finishes this screen.
        tap(screen.rlMore);
        Intent more = shadowOf(screen).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), className(more));
        assertEquals("Menu_More", ((ItemData) more.getParcelableExtra("MENU_ITEM")).getUrl());
        assertTrue(screen.isFinishing());

        // A new screen is opened because the first one is finishing.
        MyCarActivity home = openFromMenu().get();
        tap(home.rlHome);
        assertEquals(DashboardV5Activity.class.getName(), className(shadowOf(home).getNextStartedActivity()));

        // With "v3ag", the tab bar is hidden and the plain toolbar shows.
        AccountScreens.useConfig("v3ag", 100);
        MyCarActivity plain = openFromMenu().get();
        assertEquals(View.GONE, plain.llTabBar.getVisibility());
        assertEquals(View.VISIBLE, plain.toolbar.getVisibility());
    }

    @Test
    public void withoutCarsTheEmptyButtonOpensTheMenuAndLeaves() {
        MyCarActivity screen = openFromMenu().get();
        // the empty state shows the empty view, so its button is the one on screen
        assertTrue(screen.btnEmpty.isShown());
        // The button starts the menu with SOURCE_MY_CAR_ACTIVITY and closes this screen.
        tap(screen.btnEmpty);
        Intent menu = shadowOf(screen).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), className(menu));
        assertEquals("SOURCE_MY_CAR_ACTIVITY", menu.getStringExtra("SOURCE"));
        assertTrue(screen.isFinishing());
    }
}
