/*
 * Shows golf holes, pins and path points on a map and reports yardages for the hole picked in a
 * spinner. onCreate creates the empty lists and calls init, whose loadHoles reads course data
 * through FileUtils. loadHoles splits each item into its first hole, first pin and path points,
 * fills the spinner with hole titles and asks for the map. onMapReady, spinner selections and map
 * taps all end in showHole, which removes the previous markers and lines, draws new ones and
 * updates the two distance views. The bottom menu icons leave this screen for a web view, the golf
 * dashboard or the item handler in BaseActivity.
 */
package com.cydevo.alldealership.activities.map;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.cydevo.alldealership.activities.dashboard.BaseActivity;
import com.cydevo.alldealership.activities.dashboardgolf.GolfDashboardActivity;
import com.cydevo.alldealership.activities.webview.WebViewActivity;
import com.cydevo.alldealership.model.HolesBelmarData;
import com.cydevo.alldealership.model.ItemData;
import com.cydevo.alldealership.modelapi.HolesBelmarResponse;
import com.cydevo.centralavenue.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.maps.OnMapReadyCallback;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import utils.FileUtils;

public class MapPinHoleActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, OnMapReadyCallback {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.selected_hole_tv)
    Spinner spinnerHoleTv;
    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;

    @BindView(R.id.point_dist_tv)
    TextView pointDistTv;
    @BindView(R.id.center_dist_tv)
    TextView centerDistTv;

    @BindView(R.id.menu_layout)
    LinearLayout menuLayout;
    @BindView(R.id.home_icon_iv)
    AppCompatImageView homeIconIv;
    @BindView(R.id.contact_icon_iv)
    AppCompatImageView contactIconIv;
    @BindView(R.id.weather_icon_iv)
    AppCompatImageView weatherIconIv;
    @BindView(R.id.proshop_icon_iv)
    AppCompatImageView proshopIconIv;
    @BindView(R.id.more_icon_iv)
    AppCompatImageView moreIconIv;

    /**
     * Null until onMapReady, and showHole dereferences it, so no drawing can happen before the map
     * callback.
     */
    private com.google.android.gms.maps.GoogleMap googleMap;

    /**
     * These are the two lines of the current drawing: pointLine runs from the hole to the path
     * point, and greenLine runs from the path point to the pin. They are kept so the next showHole
     * can remove them.
     */
    Polyline pointLine;
    Polyline greenLine;
    /**
     * Hold the last marker added in each group; showHole takes both being non-null to mean an
     * earlier drawing exists and must be removed.
     */
    Marker holeMarker;
    Marker pathMarker;

    /**
     * Copied from the first hole only and used by showHole as a gate, so a first hole at 0.0
     * latitude or longitude blocks drawing for every hole.
     */
    double holeLatitude = 0.0;
    double holeLongitude = 0.0;

    /**
     * 0.0 in both means no map tap yet. After a tap the values persist, so switching holes keeps
     * using the tapped point instead of that hole's first path point.
     */
    double tappedLatitude = 0.0;
    double tappedLongitude = 0.0;



    private Context context;
    /**
     * holes, pins and firstPathPoints are filled in the same item order, so index i in each refers
     * to the same item, and showHole relies on that alignment.
     */
    private ArrayList<HolesBelmarData> holes;
    private ArrayList<HolesBelmarData> pins;
    private ArrayList<HolesBelmarData> items;
    private ArrayList<HolesBelmarData> firstPathPoints;
    /**
     * Collects every path point of every item.
     */
    private ArrayList<HolesBelmarData> pathPoints;
    private ArrayList<String> holeNames;
    Dialog loadingDialog;
    /**
     * Markers from the last showHole, removed and cleared at the start of the next call.
     */
    List<Marker> holeMarkers = new ArrayList<>();
    List<Marker> pathMarkers = new ArrayList<>();
    /**
     * The spinner position, which the map tap listener reads so that a tap redraws the hole
     * currently selected.
     */
    int selectedHoleIndex = 0;

    private void loadHoles() {
        // A null response only shows a toast; the map is then never requested, so showHole never
        // runs.
        HolesBelmarResponse response = FileUtils.readHolesBelmarResponse(context);
        if (response != null) {
            Log.d("ok", "Valid Holes and Pins Response List ");
            items = response.getItems();
            // Each item must hold at least one hole entry and one pin entry, or get(0) throws
            // IndexOutOfBoundsException; only the first of each is kept.
            for (int i = 0; i < items.size(); i++) {
                holes.add(items.get(i).getHole().get(0));
                pins.add(items.get(i).getPin().get(0));
                for (int j = 0; j < items.get(i).getPath().size(); j++) {
                    pathPoints.add(items.get(i).getPath().get(j));
                    // Only path index 0 goes into firstPathPoints, so that list stays aligned with
                    // holes only when every item has a non-empty path.
                    if (j == 0)
                        firstPathPoints.add(items.get(i).getPath().get(j));

                }

            }

            // The spinner entries are the hole titles in item order, so spinner position i selects
            // holes.get(i).
            String[] adapterList = new String[holes.size()];

            for (int i = 0; i < holes.size(); i++) {
                adapterList[i] = holes.get(i).getTitle();
                Log.d("pathList", "converted vale of hole name: " + adapterList[i]);
            }

            ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, adapterList);
            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerHoleTv.setAdapter(aa);
            // Each selection then stores its index and redraws through onItemSelected.
            spinnerHoleTv.setOnItemSelectedListener(this);

            // holes.get(0) throws when the response has no items.
            holeLatitude = holes.get(0).getLat();
            holeLongitude = holes.get(0).getLon();
            MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
            // The map is requested only after the lists are filled, so onMapReady can draw at
            // once.
            mapFragment.getMapAsync(this);
        } else {
            Toast.makeText(context, getString(R.string.error_loading_file_json_format), Toast.LENGTH_LONG).show();
        }


    }

    private void openWebView(String url, String title, String type) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // The url passes through updateUrl from BaseActivity before WebViewActivity receives it.
        // finish closes this screen, so going back from the web view does not return here.
        intent.putExtra("URL", updateUrl(url, context));
        intent.putExtra("title", title);
        intent.putExtra("golf_type", type);
        startActivity(intent);
        finish();
    }

    @SuppressLint("SetTextI18n")
    private void showHole(int whichHole) {
        // The gate uses the first hole's coordinates, not those of whichHole.
        if (holeLatitude != 0.0 && holeLongitude != 0.0) {

            // Old markers are removed only when both the last hole marker and the last path marker
            // exist; on the first call neither exists and nothing is removed.
            if (holeMarker != null && pathMarker != null) {

                for (Marker marker : holeMarkers) {
                    marker.remove();
                }
                holeMarkers.clear();
                for (Marker marker : pathMarkers) {
                    marker.remove();
                }
                pathMarkers.clear();
            }
            // Both lines must exist before either is removed; they are always created together at
            // the end of this method.
            if (pointLine != null) {
                if (greenLine != null) {
                    pointLine.remove();
                    greenLine.remove();
                }
            }

            // Reference point for the yardage in every marker snippet.
            Location selectedHole = new Location("locationA");
            selectedHole.setLatitude(holes.get(whichHole).getLat());
            selectedHole.setLongitude(holes.get(whichHole).getLon());
            // The loop marks each hole at its own point, and each snippet carries the distance
            // from the selected hole to holes.get(k).
            for (int k = 0; k < holes.size(); k++) {
                double uHLat = holes.get(k).getLat();
                double uHLong = holes.get(k).getLon();
                String uHTitle = holes.get(k).getTitle();
                String uHicon = holes.get(k).getIcon();

                Location hLoc = new Location("locationA");
                hLoc.setLatitude(holes.get(k).getLat());
                hLoc.setLongitude(holes.get(k).getLon());

                // meters to yards
                double yards = selectedHole.distanceTo(hLoc) * 1.09361;
                // "0.00" keeps two decimals: 100 m times 1.09361 is 109.361, shown as 109.36 yd.
                DecimalFormat decimalFormat = new DecimalFormat("0.00");


                Log.d("MarkerIcon", "Hole Icon name: " + uHicon);

                LatLng holeLocation = new LatLng(uHLat, uHLong);
                // Each marker is built from its position, uHTitle, the yardage string and an icon
                // bitmap that FileUtils loads for uHicon.
                holeMarker = googleMap.addMarker(new MarkerOptions()
                        .position(holeLocation)
                        .title(uHTitle)
                        .snippet(getString(R.string.distance_space) + decimalFormat.format(yards) + " yd")
                        .anchor(0.5f, 0.5f)
                        .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(utils.AppConfigLoader.loadBitmap(context, uHicon)))
                );
                // Tracked so that the next call can remove it.
                holeMarkers.add(holeMarker);
            }
            // Pins follow the same pattern: one marker per pin entry, with the snippet measuring
            // from the selected hole to pins.get(p).
            for (int p = 0; p < pins.size(); p++) {
                double uPLat = pins.get(p).getLat();
                double uPLong = pins.get(p).getLon();
                String uPTitle = pins.get(p).getTitle();
                String uPicon = pins.get(p).getIcon();

                Location pLoc = new Location("locationA");
                pLoc.setLatitude(pins.get(p).getLat());
                pLoc.setLongitude(pins.get(p).getLon());

                double yards = selectedHole.distanceTo(pLoc) * 1.09361;
                DecimalFormat decimalFormat = new DecimalFormat("0.00");


                LatLng pinLocation = new LatLng(uPLat, uPLong);
                holeMarker = googleMap.addMarker(new MarkerOptions()
                        .position(pinLocation)
                        .title(uPTitle)
                        .snippet(getString(R.string.distance_space) + decimalFormat.format(yards) + " yd")
                        .anchor(0.5f, 0.5f)
                        .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(utils.AppConfigLoader.loadBitmap(context, uPicon)))

                );

                holeMarkers.add(holeMarker);
            }
            // pathLoc ends up as the point where the two lines meet: either the selected hole's
            // first path point or the tapped point.
            Location pathLoc = new Location("locationC");
            // Exact 0.0 comparison, so a tap at latitude 0.0 and longitude 0.0 counts as no tap.
            if (tappedLatitude == 0.0 && tappedLongitude == 0.0) {
                for (int m = 0; m < firstPathPoints.size(); m++) {
                    double uFPLat = firstPathPoints.get(m).getLat();
                    double uFPLong = firstPathPoints.get(m).getLon();
                    String uFPTitle = firstPathPoints.get(m).getTitle();
                    String uFPicon = firstPathPoints.get(m).getIcon();

                    Location fLoc = new Location("locationA");
                    fLoc.setLatitude(firstPathPoints.get(m).getLat());
                    fLoc.setLongitude(firstPathPoints.get(m).getLon());

                    double yards = selectedHole.distanceTo(fLoc) * 1.09361;
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");


                    LatLng fPLocation = new LatLng(uFPLat, uFPLong);

                    pathMarker = googleMap.addMarker(new MarkerOptions()
                            .position(fPLocation)
                            .title(uFPTitle)
                            .snippet(getString(R.string.distance_space) + decimalFormat.format(yards) + " yd")
                            .anchor(0.5f, 0.5f)
                            .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(utils.AppConfigLoader.loadBitmap(context, uFPicon)))

                    );
                    pathMarkers.add(pathMarker);
                    pathLoc.setLatitude(firstPathPoints.get(whichHole).getLat());
                    pathLoc.setLongitude(firstPathPoints.get(whichHole).getLon());
                }


            } else {
                // a tapped point replaces the first path point
                for (int m = 0; m < firstPathPoints.size(); m++) {
                    // Title and icon still come from the selected hole's first path point; only
                    // the position comes from the tap.
                    double uFPLat = tappedLatitude;
                    double uFPLong = tappedLongitude;
                    String uFPTitle = firstPathPoints.get(whichHole).getTitle();
                    String uFPicon = firstPathPoints.get(whichHole).getIcon();

                    Location fLoc = new Location("locationA");
                    fLoc.setLatitude(firstPathPoints.get(m).getLat());
                    fLoc.setLongitude(firstPathPoints.get(m).getLon());

                    double yards = selectedHole.distanceTo(fLoc) * 1.09361;
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");


                    LatLng fPLocation = new LatLng(uFPLat, uFPLong);

                    pathMarker = googleMap.addMarker(new MarkerOptions()
                            .position(fPLocation)
                            .title(uFPTitle)
                            .snippet(getString(R.string.distance_space) + decimalFormat.format(yards) + " yd")
                            .anchor(0.5f, 0.5f)
                            .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(utils.AppConfigLoader.loadBitmap(context, uFPicon)))

                    );
                    pathMarkers.add(pathMarker);
                    pathLoc.setLatitude(tappedLatitude);
                    pathLoc.setLongitude(tappedLongitude);

                }
            }

            // The camera centers on the first path point at zoom 16, even after a tap.
            LatLng mapCenter = new LatLng(firstPathPoints.get(whichHole).getLat(), firstPathPoints.get(whichHole).getLon());
            googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(mapCenter, 16));
            Location hole = new Location("locationA");
            hole.setLatitude(holes.get(whichHole).getLat());
            hole.setLongitude(holes.get(whichHole).getLon());
            Location pin = new Location("locationB");
            pin.setLatitude(pins.get(whichHole).getLat());
            pin.setLongitude(pins.get(whichHole).getLon());

            // Both readouts measure from the hole and use the same yard factor: the green distance
            // goes to the pin, and the point distance goes to pathLoc.
            double greenYards = hole.distanceTo(pin) * 1.09361;
            double pointYards = hole.distanceTo(pathLoc) * 1.09361;
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            pointDistTv.setText(getString(R.string.distance_to_point) + decimalFormat.format(pointYards) + " yd");
            centerDistTv.setText(getString(R.string.distance_to_green) + decimalFormat.format(greenYards) + " yd");
            // Each line has exactly two vertices, and both lines get the same stroke arguments.
            pointLine = googleMap.addPolyline(new PolylineOptions()
                    .add(new LatLng(hole.getLatitude(), hole.getLongitude()), new LatLng(pathLoc.getLatitude(), pathLoc.getLongitude()))
                    .width(5f)
                    .color(0x99FFFFFF)
            );
            greenLine = googleMap.addPolyline(new PolylineOptions()
                    .add(new LatLng(pathLoc.getLatitude(), pathLoc.getLongitude()), new LatLng(pin.getLatitude(), pin.getLongitude()))
                    .width(5f)
                    .color(0x99FFFFFF)
            );

        } else {
            Toast.makeText(context, getString(R.string.location_not_available), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The title is set before loading, and loading depends on the lists that onCreate creates.
     */
    private void init() {
        setToolbarTitle();
        loadHoles();


    }


    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap map) {
        googleMap = map;
        map.getUiSettings().setMyLocationButtonEnabled(true);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        // satellite map type
        googleMap.setMapType(com.google.android.gms.maps.GoogleMap.MAP_TYPE_SATELLITE);

        // On a map tap, the listener copies the tapped LatLng's two coordinate fields into
        // tappedLatitude and tappedLongitude, then redraws the selected hole with the tap in place
        // of its first path point.
        googleMap.setOnMapClickListener(new com.google.android.gms.maps.GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

                tappedLatitude = latLng.latitude;
                tappedLongitude = latLng.longitude;
                showHole(selectedHoleIndex);
            }
        });


        // The first drawing uses selectedHoleIndex, which is 0 unless the spinner has already
        // changed it.
        showHole(selectedHoleIndex);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_pin_hole_activity);
        context = this;

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_arrow_half);
        // The lists are created before init because loadHoles only appends to them.
        holes = new ArrayList<>();
        pins = new ArrayList<>();
        firstPathPoints = new ArrayList<>();
        pathPoints = new ArrayList<>();
        loadingDialog = new Dialog(context);
        holeNames = new ArrayList<>();

        init();

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Stored before redrawing so that later map taps redraw this same hole; a pick made
        // before the map arrives is drawn by onMapReady.
        selectedHoleIndex = position;

        if (googleMap != null)
            showHole(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @OnClick(R.id.contact_icon_iv)
    public void onContactBtn(View view) {
        String url = "https://api.linkservice.example/app/v1/GetLink.aspx?type=CONTACT&a=SERVERID";
        // Opens the contact link in WebViewActivity, tagged GOLF_CONTACT.
        openWebView(url, "Contact", "GOLF_CONTACT");
    }

    @OnClick(R.id.home_icon_iv)
    public void onHomeBtn(View view) {
        // Starts the golf dashboard and closes this screen.
        Intent i = new Intent(context, GolfDashboardActivity.class);
        startActivity(i);
        finish();
    }

    @OnClick(R.id.proshop_icon_iv)
    public void onProShopBtn(View view) {
        String url = "https://api.linkservice.example/app/v1/GetLink.aspx?type=PROSHOP&a=SERVERID";
        openWebView(url, "ProShop", "GOLF_PRO_SHOP");
    }

    @OnClick(R.id.more_icon_iv)
    public void onMoreBtn(View view) {
        // Describes the More menu entry as an ItemData and passes it to handleItemClick from
        // BaseActivity with position 0.
        ItemData moreObj = new ItemData();
        moreObj.setType("menu");
        moreObj.setTitle("More Options");
        moreObj.setSubTitle("Tools, Settings, and More");
        moreObj.setTag(501);
        moreObj.setDisplay("More");
        moreObj.setUrl("Menu_More");
        moreObj.setShowIconType("");
        handleItemClick(context, moreObj, 0);

    }

    @OnClick(R.id.weather_icon_iv)
    public void onWeatherBtn(View view) {
        String url = "https://api.linkservice.example/app/v1/GetLink.aspx?type=WEATHER&a=SERVERID";
        openWebView(url, "Weather", "GOLF_WEATHER");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's home button acts as back.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    private void setToolbarTitle() {
        tvToolbarTitle.setText(getString(R.string.holes_and_pins));
    }


}
