/*
 * Shows one location on a Google map and offers directions to an address, all taken from string
 * extras of the launching intent. onCreate reads title, ADDRESS, lat and lon, then initMap sets
 * the toolbar title and asks for the map. onMapReady stores the map and calls showLocation, which
 * adds a marker and moves the camera. The floating button hands the address to an external maps
 * view. Without extras the activity shows an error toast and finishes.
 */
package com.cydevo.alldealership.activities.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import locale.LocaleWrapper;

import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.cydevo.centralavenue.R;

import com.google.android.gms.maps.OnMapReadyCallback;

import com.google.android.gms.maps.model.MarkerOptions;

import utils.ListUtils;

public class MapActivity extends AppCompatActivity implements OnMapReadyCallback {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;

    private Context context;

    /**
     * Both stay 0.0 when the lat or lon extra is missing or empty, and showLocation treats 0.0 in
     * either one as no location.
     */
    double longitude;
    double latitude;
    String title;

    /**
     * Destination text used by onClickFab; it is null when the ADDRESS extra is absent.
     */
    private String address;

    /**
     * Assigned only in onMapReady, so showLocation must not run before the map callback.
     */
    private com.google.android.gms.maps.GoogleMap googleMap;

    private void initMap() {
        updateTitle();
        MapFragment mapFragment = (MapFragment)getFragmentManager().findFragmentById(R.id.map);
        // getMapAsync returns at once; the map arrives later through onMapReady on this activity.
        mapFragment.getMapAsync(this);
    }

    private void showLocation() {
        // Both coordinates must be non-zero: a lat of 40.7 with no lon extra leaves longitude at
        // 0.0, so the toast shows instead of a marker.
        if (latitude != 0.0 && longitude != 0.0) {
            LatLng location = new LatLng(latitude, longitude);
            googleMap.addMarker(new MarkerOptions()
                    .position(location)
                    .title(title)
                    .anchor(0.5f, 0.5f));
            // Centers the camera on the marker at zoom level 17.
            googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(location, 17));
            googleMap.getUiSettings().setMapToolbarEnabled(false);
        } else {
            Toast.makeText(context, getString(R.string.location_not_available), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap map) {
        googleMap = map;
        map.getUiSettings().setMyLocationButtonEnabled(true);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        showLocation();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The superclass receives the context returned by LocaleWrapper.wrap instead of base.
        super.attachBaseContext(LocaleWrapper.wrap(base));
    }

    @OnClick(R.id.fab)
    public void onClickFab(View v) {
        if (address != null && !address.isEmpty()) {
            // Uri.encode percent-encodes the address so that spaces and commas survive in the
            // query; for example, "1 Main St" becomes "1%20Main%20St". ACTION_VIEW lets the system
            // pick the app that opens the link.
            String url = "http://maps.google.com/maps?daddr=" + Uri.encode(address);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } else {
            Toast.makeText(context, getString(R.string.location_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity);
        context = this;

        // Binding needs the views inflated by setContentView; toolbar and tvToolbarTitle stay null
        // until this call.
        ButterKnife.bind(this);

        // This must come after binding, because binding is what assigns toolbar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_arrow_half);

        if (getIntent() != null && getIntent().getExtras() != null) {
            title = getIntent().getExtras().getString("title");

            address = getIntent().getExtras().getString("ADDRESS");

            String lat = getIntent().getExtras().getString("lat");
            // A non-numeric lat string makes Double.valueOf throw NumberFormatException, and
            // nothing here catches it.
            if (ListUtils.isNotEmpty(lat)) {
                latitude = Double.valueOf(getIntent().getExtras().getString("lat"));
            }
            String lon = getIntent().getExtras().getString("lon");
            if (ListUtils.isNotEmpty(lon)) {
                longitude = Double.valueOf(getIntent().getExtras().getString("lon"));
            }
            // initMap runs only after title is read, because it copies title into the toolbar.
            initMap();
        } else {
            Toast.makeText(context, getString(R.string.error_missing_parameters), Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home button behaves the same as the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    private void updateTitle() {
        tvToolbarTitle.setText(title);
    }
}
