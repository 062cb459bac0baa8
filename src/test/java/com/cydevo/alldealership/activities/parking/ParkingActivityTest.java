/*
 * Drives the parking screen through Robolectric: it opens the screen from its menu route, hands it
 * a ParkingMapSupport map, pans to a fixed spot and reads the address that the shadowed Geocoder
 * returns. park is the shared path. It sets the location, may take a camera photo, types a note
 * and submits. Later tests open a second screen instance to check what was restored from
 * PreferencesHelper. They also cover the Navigate intents, deleting the spot, refusing a submit
 * with no address, the camera permission and the full-size photo. setUp runs before each test and
 * resets the geocoder answer, so a test that edits the address cannot affect the next one.
 */
package com.cydevo.alldealership.activities.parking;

import static com.cydevo.alldealership.activities.signin.AccountScreens.className;
import static com.cydevo.alldealership.activities.signin.AccountScreens.context;
import static com.cydevo.alldealership.activities.signin.AccountScreens.item;
import static com.cydevo.alldealership.activities.signin.AccountScreens.open;
import static com.cydevo.alldealership.activities.signin.AccountScreens.route;
import static com.cydevo.alldealership.activities.signin.AccountScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.View;

import com.cydevo.alldealership.AppTestSupport;
import com.cydevo.alldealership.activities.signin.AccountScreens;
import com.cydevo.centralavenue.R;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import utils.PreferencesHelper;

/**
 * The Config shadow replaces Geocoder.getFromLocation in every test of this class, so the screen's
 * reverse lookups return GeocoderStandIn.answer and never use a real geocoder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ParkingActivityTest.GeocoderStandIn.class)
public class ParkingActivityTest {

    /** The device's geocoder: answers every point with the address the test set. */
    @Implements(Geocoder.class)
    public static class GeocoderStandIn {
        /**
         * The list is static and so shared by the shadow and the tests. setUp builds a new one
         * each time, so a test that changes its entries leaves the others untouched.
         */
        static List<Address> answer = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The same list comes back whatever the coordinates or maxResults are, so every pan
            // resolves to the one address set in setUp.
            return answer;
        }
    }

    /**
     * The saved latitude and longitude strings, and the geo URI in the navigate test, are these
     * numbers written out: "39.7392" and "-104.9903".
     */
    private static final LatLng SPOT = new LatLng(39.7392, -104.9903);

    @Before
    public void setUp() throws Exception {
        AccountScreens.useConfig("v1", 100);
        // The tests expect this address joined as "1 Main St, Level 2, Denver, Colorado - 80202":
        // the address lines separated by commas, then locality, admin area, and " - " before the
        // postal code.
        Address address = new Address(Locale.ENGLISH);
        address.setAddressLine(0, "1 Main St");
        address.setAddressLine(1, "Level 2");
        address.setLocality("Denver");
        address.setAdminArea("Colorado");
        address.setPostalCode("80202");
        GeocoderStandIn.answer = new ArrayList<>();
        GeocoderStandIn.answer.add(address);
    }

    /**
     * route turns item(null, 42) into the menu's intent, and the assertion checks that it targets
     * ParkingActivity before the screen is opened with it.
     */
    private static ParkingActivity openFromMenu() {
        Intent intent = route(item(null, 42));
        assertEquals(ParkingActivity.class.getName(), className(intent));
        return open(ParkingActivity.class, intent);
    }

    /** Parks at SPOT with the note (and a photo when asked) and returns the map it was drawn on. */
    private static ParkingMapSupport park(ParkingActivity screen, String note, boolean photo) throws Exception {
        // The camera starts away from SPOT at (39.0, -105.0), so the address label only matches
        // once panTo has moved the camera target and fired the idle listener.
        ParkingMapSupport map = new ParkingMapSupport(new LatLng(39.0, -105.0));
        screen.onMapReady(map.map);
        map.panTo(SPOT);
        String address = "1 Main St, Level 2, Denver, Colorado - 80202";
        // Polls until the label shows the joined address instead of asserting right after the pan.
        // The set-location button must then be enabled before it is tapped.
        assertTrue(AppTestSupport.waitFor(() -> address.equals(screen.tvSelectedAddress.getText().toString())));
        assertTrue(screen.btnSetLocation.isEnabled());
        tap(screen.btnSetLocation);
        if (photo) {
            // Granting CAMERA first makes the image tap start the camera straight away; without it
            // the screen asks for the permission, as submitNeedsAnAddressAndTheCameraItsPermission
            // shows.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            tap(screen.ivImage);
            ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
            // Answers the capture intent with an 8 by 6 bitmap under the "data" extra. The
            // delete-photo button becoming visible shows that the screen accepted it.
            shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK,
                    new Intent().putExtra("data", Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888)));
            assertEquals(View.VISIBLE, screen.btnDeleteImage.getVisibility());
        }
        // The note is typed after the photo and just before submit. The first test passes " Level
        // 3, row F " and expects it saved trimmed.
        screen.etText.setText(note);
        tap(screen.btnSubmitAddress);
        return map;
    }

    @Test
    public void thePickedSpotIsSavedWithItsAddressPhotoAndNote() throws Exception {
        ParkingActivity screen = openFromMenu();
        assertEquals(View.VISIBLE, screen.btnSetLocation.getVisibility());
        assertEquals(View.GONE, screen.cardView.getVisibility());
        assertEquals(context().getString(R.string.btn_submit), screen.btnSubmitAddress.getText().toString());

        ParkingMapSupport map = park(screen, " Level 3, row F ", true);

        assertEquals(context().getString(R.string.your_parking_location_saved), ShadowToast.getTextOfLatestToast());
        assertEquals("1 Main St, Level 2, Denver, Colorado - 80202", PreferencesHelper.getSelectedAddress(context()));
        assertEquals("39.7392", PreferencesHelper.getLatitude(context()));
        assertEquals("-104.9903", PreferencesHelper.getLongitude(context()));
        assertEquals("Level 3, row F", PreferencesHelper.getText(context()));
        assertNotNull(PreferencesHelper.getImage(context()));
        // After submit the marker sits at SPOT, the camera zooms to 17, and the idle listener has
        // been cleared. The button then reads Navigate and the note field takes no input
        // (TYPE_NULL).
        assertEquals(SPOT, map.fake.shownMarkers().get(0).getPosition());
        assertEquals(17f, map.fake.lastCamera().zoom, 0);
        assertFalse(map.listensForPanning());
        assertEquals(context().getString(R.string.navigate), screen.btnSubmitAddress.getText().toString());
        assertEquals(InputType.TYPE_NULL, screen.etText.getInputType());
    }

    @Test
    public void anAddressWithoutASecondLineShowsNoNull() throws Exception {
        // This changes the shared answer before the screen opens. A null second address line must
        // be left out of the joined text, with no ", null" written in its place.
        GeocoderStandIn.answer.get(0).setAddressLine(1, null);
        ParkingActivity screen = openFromMenu();
        ParkingMapSupport map = new ParkingMapSupport(new LatLng(39.0, -105.0));
        screen.onMapReady(map.map);
        map.panTo(SPOT);
        assertTrue(AppTestSupport.waitFor(() -> "1 Main St, Denver, Colorado - 80202".equals(screen.tvSelectedAddress.getText().toString())));
    }

    @Test
    public void aSavedSpotIsShownOnReturnAndNavigateOpensTheMapsApp() throws Exception {
        // The first screen instance parks, and the second one is opened fresh, so everything
        // asserted next comes from the saved preferences.
        park(openFromMenu(), "Level 3, row F", false);

        ParkingActivity screen = openFromMenu();
        assertEquals("1 Main St, Level 2, Denver, Colorado - 80202", screen.tvSelectedAddress.getText().toString());
        assertEquals("Level 3, row F", screen.etText.getText().toString());
        assertEquals(View.GONE, screen.btnSetLocation.getVisibility());
        assertEquals(View.VISIBLE, screen.cardView.getVisibility());
        // The map starts at (0, 0), yet the marker appears at SPOT, which shows that the marker
        // comes from the saved coordinates and not from the camera.
        ParkingMapSupport map = new ParkingMapSupport(new LatLng(0, 0));
        screen.onMapReady(map.map);
        assertEquals(SPOT, map.fake.shownMarkers().get(0).getPosition());

        tap(screen.btnSubmitAddress);
        Intent navigate = shadowOf(screen).getNextStartedActivity();
        // Navigate builds a geo URI with the saved coordinates both as the centre and as a query
        // labelled "Your Parking", and sends it to the Google Maps package.
        assertEquals(Uri.parse("geo:39.7392,-104.9903?q=39.7392,-104.9903(Your Parking)"), navigate.getData());
        assertEquals("com.google.android.apps.maps", navigate.getComponent().getPackageName());
    }

    @Test
    public void withoutAMapsAppNavigateOpensItsStorePage() throws Exception {
        park(openFromMenu(), "", false);
        ParkingActivity screen = openFromMenu();
        // With checkActivities on, Robolectric only starts intents that some registered activity
        // can resolve, so the Maps intent fails. Only the market intent registered below resolves,
        // to the store's activity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.apps.maps"));
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "com.android.vending";
        storeApp.activityInfo.name = "Store";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(store, storeApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(new ComponentName("com.android.vending", "Store"));

        tap(screen.btnSubmitAddress);
        assertEquals(store.getData(), shadowOf(screen).getNextStartedActivity().getData());
    }

    @Test
    public void deleteClearsTheSavedSpot() throws Exception {
        park(openFromMenu(), "Level 3, row F", true);
        ParkingActivity screen = openFromMenu();
        ParkingMapSupport map = new ParkingMapSupport(new LatLng(40.0, -105.2));
        screen.onMapReady(map.map);

        // Deleting removes the address, coordinates, image and note from the preferences and
        // empties the label. It also shows the set-location button again, clears the markers and
        // gives the map its idle listener back.
        tap(screen.btnDeleteAddress);
        assertNull(PreferencesHelper.getSelectedAddress(context()));
        assertNull(PreferencesHelper.getLatitude(context()));
        assertNull(PreferencesHelper.getImage(context()));
        assertNull(PreferencesHelper.getText(context()));
        assertEquals("", screen.tvSelectedAddress.getText().toString());
        assertEquals(View.VISIBLE, screen.btnSetLocation.getVisibility());
        assertTrue(map.fake.shownMarkers().isEmpty());
        assertTrue(map.listensForPanning());
    }

    @Test
    public void submitNeedsAnAddressAndTheCameraItsPermission() throws Exception {
        ParkingActivity screen = openFromMenu();
        // Setting the location without any pan leaves the screen with no address, so submit shows
        // the invalid-location toast and saves nothing.
        tap(screen.btnSetLocation);
        tap(screen.btnSubmitAddress);
        assertEquals(context().getString(R.string.please_select_valid_location), ShadowToast.getTextOfLatestToast());
        assertNull(PreferencesHelper.getSelectedAddress(context()));

        // With no camera permission granted, tapping the image asks for CAMERA with request code
        // 4. Answering with -1 (PERMISSION_DENIED) shows the access message.
        tap(screen.ivImage);
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(4, asked.requestCode);
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        screen.onRequestPermissionsResult(4, asked.requestedPermissions, new int[]{-1});
        assertEquals(context().getString(R.string.access_camera_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoOpensFullSizeAndBackClosesIt() throws Exception {
        park(openFromMenu(), "", true);
        ParkingActivity screen = openFromMenu();
        // Tapping a saved photo shows the full-size image and hides the card. Back then only
        // closes that image and does not finish the screen.
        tap(screen.ivImage);
        assertEquals(View.VISIBLE, screen.ivFullImage.getVisibility());
        assertEquals(View.GONE, screen.cardView.getVisibility());
        screen.onBackPressed();
        assertEquals(View.GONE, screen.ivFullImage.getVisibility());
        assertFalse(screen.isFinishing());
    }
}
