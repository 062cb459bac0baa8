/*
 * Lets the user pick, save, view and clear one parking spot on a map, with an optional photo and
 * note. Saved state lives in preferences: init reads it into hasSavedLocation, latitude, longitude
 * and imageBase64, and those fields then drive every UI method. Without a saved spot, each camera
 * stop starts a reverse-geocoding task that fills the address, and submit writes address,
 * coordinates, image and note back. With a saved spot, submit opens navigation and delete wipes
 * the preferences. The map callback and the location client connection can arrive in either order,
 * so both call updateMap, which waits for mapReady.
 */
package com.cydevo.alldealership.activities.parking;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import com.cydevo.centralavenue.R;

import locale.LocaleWrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import com.google.android.gms.common.ConnectionResult;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import utils.AppUtils;
import utils.ListUtils;
import utils.NetworkUtils;
import utils.PreferencesHelper;

public class ParkingActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback, ResultCallback<LocationSettingsResult> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;

    @BindView(R.id.parking_location_layout)
    View parkingLocationLayout;
    @BindView(R.id.parking_details_layout)
    View parkingDetailsLayout;

    @BindView(R.id.iv_set_image)
    AppCompatImageView ivImage;
    @BindView(R.id.iv_full_image)
    AppCompatImageView ivFullImage;
    @BindView(R.id.btn_delete_image)
    AppCompatImageView btnDeleteImage;
    @BindView(R.id.btn_show_hide)
    AppCompatImageView btnShowHideLayout;

    @BindView(R.id.et_text)
    EditText etText;

    @BindView(R.id.set_location_layout)
    View setLocationLayout;

    @BindView(R.id.tv_selected_address)
    TextView tvSelectedAddress;

    @BindView(R.id.button_layout)
    View buttonLayout;
    @BindView(R.id.btn_delete_address)
    Button btnDeleteAddress;
    @BindView(R.id.btn_submit_address)
    Button btnSubmitAddress;
    @BindView(R.id.btn_set_location)
    Button btnSetLocation;
    /**
     * Card holding the address, details and buttons. It is hidden while picking until a lookup
     * succeeds, and while the full-size image is shown.
     */
    @BindView(R.id.card_view)
    View cardView;
    @BindView(R.id.transparent_layer)
    View transparentLayer;

    private Context context;
    private GoogleApiClient googleApiClient;
    /**
     * hasSavedLocation chooses between the read-only saved view and picking mode. mapReady keeps
     * updateMap from running until onMapReady has stored the map.
     */
    private boolean hasSavedLocation, hasInitialLocation, mapReady;
    /**
     * Last fix from the fused location provider, read once the client connects. It is null when
     * the provider has none.
     */
    private Location lastLocation;
    /**
     * The current spot in degrees. A value of 0 in either coordinate is read as "no location" by
     * updateMap and by submit.
     */
    private double latitude, longitude;
    private GoogleMap map;
    private Marker marker;
    /**
     * JPEG bytes of the attached photo as Base64 text, in the form stored in preferences. Null
     * means no photo, and onClickImage tests this to choose between viewing and capturing.
     */
    private String imageBase64;

    /**
     * Only the latest lookup is kept. Starting a new one cancels the previous one, and a cancelled
     * AsyncTask skips onPostExecute, so a superseded result never reaches the address view.
     */
    private AddressLookupTask addressTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parking_activity);

        this.context = this;

        // Binding has to follow setContentView, and the action bar calls need the bound toolbar.
        // Hiding the built-in title leaves tvToolbarTitle as the only title.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_arrow_half);
Log.d("ok","Start");
        init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // While the full-size photo covers the screen, back closes it instead of leaving the
        // activity. The toolbar home arrow also ends up here.
        if (ivFullImage.getVisibility() == View.GONE) {
            super.onBackPressed();
        } else {
            showFullImage(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only a connected client is disconnected, so this is harmless when the client was never
        // built or never connected.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    private void init() {
        setToolbarTitle();

        // A spot counts as saved only when address, latitude and longitude are all present; the
        // image may stay null. Coordinates are stored as strings and parsed with Double.valueOf,
        // so "52.52" becomes 52.52.
        if(PreferencesHelper.getSelectedAddress(context)!=null && PreferencesHelper.getLatitude(context)!=null && PreferencesHelper.getLongitude(context)!=null){
            hasSavedLocation=true;
            latitude= Double.valueOf(PreferencesHelper.getLatitude(context));
            longitude= Double.valueOf(PreferencesHelper.getLongitude(context));
            imageBase64= PreferencesHelper.getImage(context);
        }else{
            hasSavedLocation=false;
        }

        // The order matters. restoreSavedAddress fills the text fields and image, updateViewState
        // then sets visibility for the mode, and setupMap last starts the async map and location
        // work that later calls updateMap.
        restoreSavedAddress();

        updateViewState();

        setupMap();
    }

    private void restoreSavedAddress() {
        try {
            if(hasSavedLocation){
                tvSelectedAddress.setText(PreferencesHelper.getSelectedAddress(context));
                etText.setText(PreferencesHelper.getText(context));
                setLocationLayout.setVisibility(View.GONE);
            }else{
                // Resetting the coordinates to 0 marks them as unset, so updateMap later takes the
                // device fix or the map camera target instead.
                hasSavedLocation=false;
                latitude=0;
                longitude=0;
                tvSelectedAddress.setText(null);
                etText.setText(null);
                setLocationLayout.setVisibility(View.VISIBLE);
            }
            // Runs in both modes, so the thumbnail always gets either the decoded photo or the
            // add-image placeholder, and the delete-photo button starts hidden.
            loadSavedImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupMap() {
        // With location services off, this opens the settings prompt with request 1 instead of
        // connecting. Either way, the map is still requested below when Play services are
        // available.
        if (!NetworkUtils.hasLocationPermission(context)) {
            NetworkUtils.requestLocationPermission(context, 1);
        } else {
            connectApiClient();
        }

        if (!AppUtils.isGooglePlayAvailable(context)) {
            Log.d("ok","Play Service Erro");
            return;
        }else{
            // getMapAsync returns at once; onMapReady is called later, once the map exists.
            MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        }
    }

    /**
     * Builds the client only once and reuses it. It registers this activity for the connection
     * callbacks and adds the location services API.
     */
    protected synchronized void buildGoogleApiClient() {
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
    }

    private void connectApiClient() {
        buildGoogleApiClient();

        // Connecting is asynchronous, so the last fix is read in onConnected, not here.
        if (googleApiClient != null && !googleApiClient.isConnected()) {
            googleApiClient.connect();
        }

        // Refreshes the my-location layer in case the map is already ready. Before onMapReady, map
        // is null and this does nothing.
        updateMyLocation();
    }

    private void updateMyLocation() {
        if (map != null) {
            if (NetworkUtils.hasLocationPermission(context))
                map.setMyLocationEnabled(true);
            else
                map.setMyLocationEnabled(false);
        }
    }

    private void updateMap() {
        // Called from onMapReady, onConnected, submit and delete in no fixed order, so it returns
        // early until the map exists.
        if(!mapReady) return;

        // The idle listener is set again on every call because it depends on the current mode: it
        // is installed while picking and removed once a spot is saved.
        setCameraIdleListener();

        // Unset coordinates fall back to the camera's current target, for example the map's
        // default view when there is neither a saved spot nor a device fix.
        if (latitude == 0 || longitude == 0) {
            latitude = map.getCameraPosition().target.latitude;
            longitude = map.getCameraPosition().target.longitude;
        }

        if(latitude != 0 && longitude != 0) {
            // Saved mode pins the spot with a marker anchored at its centre at zoom 17 and hides
            // the set-location UI. Picking mode clears old markers and frames the point at zoom 16
            // with a slight tilt, and the user pans the map to choose.
            if (hasSavedLocation) {
                setLocationLayout.setVisibility(View.GONE);
                LatLng latlng = new LatLng(latitude, longitude);
                marker = map.addMarker(new MarkerOptions()
                        .position(latlng)
                        .anchor(0.5f, 0.5f));
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 17));
            } else {
                if (marker != null) marker.remove();
                map.clear();
                setLocationLayout.setVisibility(View.VISIBLE);
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(latitude, longitude))
                        .zoom(16)
                        .tilt(10)
                        .build();
                map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                Log.d("ok","Camer Changess");
            }
        }else{
            // Both coordinates are still 0 even after reading the camera. The set-location button
            // stays disabled until a finished lookup or the Change button enables it.
            btnSetLocation.setText(getString(R.string.set_parking_location));
            btnSetLocation.setEnabled(false);
        }
    }

    private void setCameraIdleListener() {
        if (!hasSavedLocation) {
            // Each time panning or zooming stops, the camera target becomes the candidate spot and
            // its address is looked up again.
            map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                @Override
                public void onCameraIdle() {
                    latitude = map.getCameraPosition().target.latitude;
                    longitude = map.getCameraPosition().target.longitude;
                    try {
                        if(addressTask != null) {
                            addressTask.cancel(true);
                        }
                        addressTask = new AddressLookupTask(latitude, longitude);
                        addressTask.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            map.setOnCameraIdleListener(null);
        }
    }

    private void updateViewState() {
        // Saved mode shows the card read-only with Delete and Navigate. Picking mode hides the
        // card until a lookup fills an address and relabels the same two buttons as Change and
        // Submit; their click handlers tell the modes apart by hasSavedLocation.
        if (hasSavedLocation) {
            cardView.setVisibility(View.VISIBLE);
            parkingLocationLayout.setVisibility(View.VISIBLE);
            parkingDetailsLayout.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.VISIBLE);
            transparentLayer.setVisibility(View.GONE);
            btnSetLocation.setVisibility(View.GONE);
            btnDeleteImage.setVisibility(View.GONE);
            setEditTextEnabled(false);
            btnDeleteAddress.setText(getString(R.string.btn_delete));
            btnSubmitAddress.setText(getString(R.string.navigate));
        } else {
            cardView.setVisibility(View.GONE);
            parkingLocationLayout.setVisibility(View.GONE);
            parkingDetailsLayout.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.GONE);
            transparentLayer.setVisibility(View.GONE);
            btnSetLocation.setVisibility(View.VISIBLE);
            setEditTextEnabled(true);
            btnDeleteAddress.setText(getString(R.string.btn_change));
            btnSubmitAddress.setText(getString(R.string.btn_submit));
        }
    }

    private void setEditTextEnabled(boolean enable) {
        if (enable) {
            // Multi-line text input with no enter action lets the note wrap across lines.
            // TYPE_NULL in read-only mode turns text input off.
            etText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
            etText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            etText.setCursorVisible(true);
        } else {
            etText.setInputType(InputType.TYPE_NULL);
            etText.setCursorVisible(false);
        }
    }

    private void loadSavedImage() {
        // The Base64 text is decoded back to JPEG bytes, then to a bitmap shown in both the
        // thumbnail and the full-size view. A null or empty string shows the add-image placeholder
        // instead.
        if(imageBase64!=null && imageBase64.length()>0) {
            Log.d("ok", "Image True");
            byte[] imageAsBytes = Base64.decode(imageBase64, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
            ivImage.setImageBitmap(decodedByte);
            ivFullImage.setImageBitmap(decodedByte);
        }else{
            Log.d("ok","Image False");
            ivImage.setImageResource(R.drawable.svg_add_image);
        }
        btnDeleteImage.setVisibility(View.GONE);
    }

    private void openCamera() {
        // With no output file extra, the camera returns a small bitmap in the result's "data"
        // extra, which onActivityResult reads for request 1001.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraIntent, 1001);
    }

    private void showFullImage(boolean show) {
        // The full-size image and the card swap visibility. The home arrow becomes a close icon
        // while the image is shown, so either the arrow or back closes it.
        ivFullImage.setVisibility(show ? View.VISIBLE:View.GONE);
        cardView.setVisibility(show ? View.GONE:View.VISIBLE);

        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(context, show ? R.drawable.svg_close_toolbar : R.drawable.svg_back_arrow_half));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleWrapper before anything else uses it, so getString
        // and other resource lookups go through the wrapped context.
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // location settings resolution
            case 19994:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        try {
                            Log.d("ok","Granted");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case Activity.RESULT_CANCELED:
                        try {
                            Log.d("ok","Denied");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                break;

            // camera capture
            case 1001:
                try {
                    // A cancelled capture can return null data; the resulting exception is caught
                    // below and nothing changes.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    if (bitmap != null) {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        // Re-encodes as JPEG at quality 100 and decodes those bytes again, so the
                        // bitmap on screen matches the bytes kept as Base64.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        byte[] array = bos.toByteArray();
                        bitmap = BitmapFactory.decodeByteArray(array, 0, array.length);
                        if(bitmap != null) {
                            ivImage.setImageBitmap(bitmap);
                            ivFullImage.setImageBitmap(bitmap);
                            imageBase64 = Base64.encodeToString(array, Base64.DEFAULT);

                            // The delete button shows only for a freshly captured photo that has
                            // not been saved yet.
                            btnDeleteImage.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(context, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // camera permission
            case 4:
                // An empty grantResults array, which the platform returns when the request is
                // interrupted, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    Toast.makeText(context, getString(R.string.access_camera_msg), Toast.LENGTH_LONG).show();
                }
                break;

            // location permission
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A granted location permission starts the location client connection.
                    connectApiClient();
                }
                break;
        }
    }

    @OnClick(R.id.iv_set_image)
    public void onClickImage(View view) {
        // An existing photo opens full-size in either mode. Capturing a new one is allowed only
        // while picking.
        if (imageBase64 != null) {
            showFullImage(true);
        } else {
            if (!hasSavedLocation) {
                if (!NetworkUtils.hasCameraPermission(context)) {
                    NetworkUtils.requestCameraPermission(context, 4);
                } else {
                    openCamera();
                }
            }
        }
    }

    @OnClick(R.id.btn_show_hide)
    public void onClickShowHideBtn(View view) {
        // Collapses or expands the location and details sections together. The arrow turns 180
        // degrees while they are collapsed.
        if(parkingLocationLayout.getVisibility()==View.VISIBLE){
            parkingLocationLayout.setVisibility(View.GONE);
            parkingDetailsLayout.setVisibility(View.GONE);
            btnShowHideLayout.setRotation(180);
        }else{
            parkingLocationLayout.setVisibility(View.VISIBLE);
            parkingDetailsLayout.setVisibility(View.VISIBLE);
            btnShowHideLayout.setRotation(0);
        }
    }

    @OnClick(R.id.btn_delete_address)
    public void onClickDeleteBtn(View view) {
        // Delete in saved mode clears all five preference entries, drops the photo and returns the
        // screen to picking mode.
        if (hasSavedLocation) {
            hasSavedLocation = false;

            PreferencesHelper.setSelectedAddress(context,null);
            PreferencesHelper.setLatitude(context,null);
            PreferencesHelper.setLongitude(context,null);
            PreferencesHelper.setImage(context,null);
            PreferencesHelper.setText(context,null);

            if (lastLocation != null) {
                latitude = lastLocation.getLatitude();
                longitude = lastLocation.getLongitude();
            } else {
                latitude = 0;
                longitude = 0;
            }

            imageBase64= null;

            // Must come after hasSavedLocation and imageBase64 are cleared. It then empties the
            // address and note, resets both coordinates to 0 and shows the placeholder image, so
            // updateMap below frames the map's current camera target.
            restoreSavedAddress();

            updateViewState();

            updateMap();
        } else{
            // Change in picking mode reopens the address section and hides details and buttons, so
            // the user can pan to another spot and press set-location again.
            parkingLocationLayout.setVisibility(View.VISIBLE);
            transparentLayer.setVisibility(View.GONE);
            parkingDetailsLayout.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.GONE);
            btnSetLocation.setVisibility(View.VISIBLE);
            btnSetLocation.setEnabled(true);
        }
    }

    @OnClick(R.id.btn_delete_image)
    public void onClickDeleteImage(View view) {
        imageBase64 = null;
        btnDeleteImage.setVisibility(View.GONE);
        ivImage.setImageResource(R.drawable.svg_add_image);
    }

    @OnClick(R.id.btn_submit_address)
    public void onClickSubmitBtn(View view) {
        if (hasSavedLocation) {
            try {
                // Navigate in saved mode builds a geo URI that both centres on the spot and labels
                // it. For example, 52.5,13.4 gives geo:52.5,13.4?q=52.5,13.4(Your Parking), aimed
                // at the Google Maps activity.
                String src = "geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude + "(Your Parking)";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(src));
                intent.setComponent(new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity"));
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                try {
                    // If that app is missing, this falls back to its store page: first through the
                    // market scheme, then through the web store address.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.apps.maps")));
                } catch (android.content.ActivityNotFoundException ex ){
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.apps.maps")));
                }
                e.printStackTrace();
            }
        } else {
            // Submit in picking mode needs both a looked-up address and nonzero coordinates;
            // otherwise it warns and saves nothing. The photo and the trimmed note are written
            // only after that check passes.
            if(tvSelectedAddress.getText()!=null && tvSelectedAddress.getText().toString().length()>0 ) {
                if(latitude != 0 && longitude != 0) {
                    PreferencesHelper.setSelectedAddress(context,tvSelectedAddress.getText().toString());
                    PreferencesHelper.setLatitude(context,String.valueOf(latitude));
                    PreferencesHelper.setLongitude(context,String.valueOf(longitude));
                }else{
                    Toast.makeText(context, getString(R.string.please_select_valid_location), Toast.LENGTH_SHORT).show();
                    return;
                }
            }else{
                Toast.makeText(context, getString(R.string.please_select_valid_location), Toast.LENGTH_SHORT).show();
                return;
            }

            PreferencesHelper.setImage(context,imageBase64);
            PreferencesHelper.setText(context,etText.getText()!= null ? etText.getText().toString().trim():null);

            Toast.makeText(context, getString(R.string.your_parking_location_saved), Toast.LENGTH_SHORT).show();

            // The mode changes before updateMap, so updateMap draws the saved marker and removes
            // the idle listener; then the layout switches to the read-only card.
            hasSavedLocation = true;
            updateMap();
            updateViewState();
        }
    }

    @OnClick(R.id.btn_set_location)
    public void onClickSetLocationBtn(View view) {
        // Reveals the note, photo and button rows and shows the transparent layer. The address
        // itself comes from the latest camera-idle lookup.
        transparentLayer.setVisibility(View.VISIBLE);
        parkingDetailsLayout.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);
        btnSetLocation.setVisibility(View.GONE);
    }

    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        if (locationSettingsResult.getStatus().getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
            // Other status codes, including success, need no action here. A resolution result
            // comes back as request 19994 and is only logged there.
            try {
                // Show the dialog by calling startResolutionForResult(),
                // and check the result in onActivityResult().
                locationSettingsResult.getStatus().startResolutionForResult(this, 19994);
            } catch (IntentSender.SendIntentException e) {
                // Ignore the error.
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Passes this activity, which is a ResultCallback for settings results, together with a
        // default LocationRequest.
        NetworkUtils.checkLocationSettings(this, googleApiClient, new LocationRequest());

        // The last known fix can be null, in which case the map keeps its own camera target. A
        // saved spot is never replaced by the device position.
        lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        if (!hasSavedLocation) {
            if (lastLocation != null) {
                latitude = lastLocation.getLatitude();
                longitude = lastLocation.getLongitude();

                hasInitialLocation = true;

                updateMap();
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        // mapReady is set before updateMap so that call is not skipped. If onConnected ran first,
        // the coordinates it stored are drawn now.
        mapReady = true;

        map.getUiSettings().setMyLocationButtonEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(true);

        updateMyLocation();

        updateMap();
    }

    private void setToolbarTitle() {
        tvToolbarTitle.setText(getString(R.string.where_did_park));
    }

    /**
     * Reverse-geocodes one point off the main thread and shows the result in the address card.
     * Each task keeps its own copy of the coordinates, so later camera moves don't change what a
     * running task looks up.
     */
    private class AddressLookupTask extends AsyncTask<String, Void, Address> {
        double latitude, longitude;

        public AddressLookupTask(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        @Override
        protected void onPreExecute() {
            // The set-location button stays disabled while a lookup runs. The finally block in
            // onPostExecute re-enables it whether or not an address was found.
            btnSetLocation.setText(getString(R.string.please_wait));
            btnSetLocation.setEnabled(false);
        }

        @Override
        protected Address doInBackground(String... strings) {
            try {
                // Geocoder does blocking work, hence the background thread. The English locale
                // fixes the wording, and an IOException from the lookup ends in a null result.
                Geocoder geo = new Geocoder(context, Locale.ENGLISH);
                List<Address> addresses = geo.getFromLocation(latitude, longitude, 1);
                if(ListUtils.isNotEmpty(addresses)) {
                    return addresses.get(0);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Address address) {
            try {
                if (address != null) {
                    String fullAddress =
                            address.getAddressLine(0) + ", "
                            + (address.getAddressLine(1) != null ? address.getAddressLine(1) + ", " : "")
                            + address.getLocality() + ", "
                            + address.getAdminArea() + " - "
                            + address.getPostalCode();

                    tvSelectedAddress.setText(fullAddress);

                    // A found address opens the card with only the location section, hiding
                    // details and buttons until set-location is pressed. A null address leaves the
                    // card as it was.
                    parkingLocationLayout.setVisibility(View.VISIBLE);
                    parkingDetailsLayout.setVisibility(View.GONE);
                    buttonLayout.setVisibility(View.GONE);
                    cardView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, getString(R.string.error_something_wrong), Toast.LENGTH_SHORT).show();
            } finally {
                btnSetLocation.setText(getString(R.string.set_parking_location));
                btnSetLocation.setEnabled(true);
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {}
    }
}
