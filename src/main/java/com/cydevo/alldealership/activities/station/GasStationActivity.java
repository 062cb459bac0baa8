/*
 * Shows a list of gas stations near the device, opened from a menu item passed as the MENU_ITEM
 * extra. onCreate binds the views and toolbar, then loadContent sets the title and background and
 * starts the location check. With permission, the Google API client connects, onConnected fills
 * the LATITUDE and LONGITUDE placeholders in the item's URL, and fetchStations calls the API.
 * onApiResponse turns the result into the content, empty or error state of the MultiStateView.
 * Tapping a station opens MapActivity at its coordinates.
 */
package com.cydevo.alldealership.activities.station;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import errors.ApiError;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.cydevo.alldealership.AppController;
import com.cydevo.alldealership.activities.dashboard.BaseActivity;
import com.cydevo.alldealership.activities.map.MapActivity;
import com.cydevo.alldealership.customviews.MultiStateView;
import com.cydevo.alldealership.model.GasStationData;
import com.cydevo.alldealership.model.ItemData;
import com.cydevo.alldealership.modelapi.GasStationResponse;
import com.cydevo.centralavenue.R;

import java.util.ArrayList;

import listeners.ApiResponseListener;
import listeners.ItemClickListener;

import locale.LocaleWrapper;

import network.ApiRequest;
import network.NetworkChecker;

import retrofit2.Response;

import utils.AppUtils;
import utils.ImageLoader;
import utils.ListUtils;
import utils.NetworkUtils;

public class GasStationActivity extends BaseActivity implements ItemClickListener,
    ApiResponseListener, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult> {

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.toolbar_title) TextView tvToolbarTitle;
  @BindView(R.id.background) AppCompatImageView ivBackground;
  @BindView(R.id.multistateview) MultiStateView multiStateView;
  @BindView(R.id.recyclerview) RecyclerView recyclerView;
  @BindView(R.id.empty_textView) TextView tvEmpty;
  @BindView(R.id.empty_button) Button btnEmpty;
  @BindView(R.id.error_textView) TextView tvError;
  @BindView(R.id.error_button) Button btnError;

  private Context context;
  /**
   * Its URL is rewritten in place in onConnected, so the placeholders are replaced only on the
   * first connection, and later fetches reuse those first coordinates.
   */
  private ItemData menuItem;
  private GoogleApiClient apiClient;
  private Location lastLocation;
  private double latitude, longitude;
  private Intent mapIntent;
  private GasStationRecyclerAdapter adapter;
  private GridLayoutManager layoutManager;

  private void loadContent() {
    showTitle();
    loadBackground();
    checkPlayServices();
  }

  /**
   * When offline, the offline state is shown and no request is sent. Otherwise the loading state
   * appears and the result arrives in onApiResponse tagged FETCH_GAS_STATION.
   */
  private void fetchStations() {
    if (NetworkChecker.getInstance().isConnected(context)) {
      // 3: loading state
      multiStateView.setViewState(3);
      Log.d("ok", "URL " + menuItem.getUrl());
      new ApiRequest().execute(AppController.getInstance()
          .getApiService()
          .fetchGasStation(menuItem.getUrl()), null, AppUtils.RequestType.FETCH_GAS_STATION, this);
    } else {
      showState(1);
    }
  }

  private void showTitle() {
    tvToolbarTitle.setText(menuItem.getTitle(context));
  }

  private void loadBackground() {
    ImageLoader.loadImage(context, ivBackground, "Background.png");
  }

  /**
   * MissingPermission is suppressed because connectApiClient, the only place the client is
   * connected, runs only after hasLocationPermission is true or after a grant in
   * onRequestPermissionsResult.
   */
  @Override @SuppressLint("MissingPermission") public void onConnected(Bundle bundle) {
    LocationRequest locationRequest = new LocationRequest();
    NetworkUtils.checkLocationSettings(this, apiClient, locationRequest);
    lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
    // With no last known location nothing is fetched, and the screen stays as it is until a button
    // tap retries.
    if (lastLocation != null) {
      latitude = lastLocation.getLatitude();
      longitude = lastLocation.getLongitude();
      // For example, "…?lat=LATITUDE&lon=LONGITUDE" with 40.7 and -74.0 becomes
      // "…?lat=40.7&lon=-74.0"; String.replace swaps every occurrence of each token.
      menuItem.setUrl(menuItem.getUrl().replace("LATITUDE", String.valueOf(latitude)));
      menuItem.setUrl(menuItem.getUrl().replace("LONGITUDE", String.valueOf(longitude)));
      fetchStations();
    }
  }

  /**
   * Without permission, the grant arrives in onRequestPermissionsResult, which connects. The Play
   * Services check after that only logs.
   */
  private void checkPlayServices() {
    if (!NetworkUtils.hasLocationPermission(context)) {
      NetworkUtils.requestLocationPermission(context, 1);
    } else {
      connectApiClient();
    }
    if (!AppUtils.isGooglePlayAvailable(context)) {
      Log.d("ok", "Play Service Erro");
    }
  }

  /**
   * A client that is already connected is left alone, so onConnected, and the fetch that follows
   * it, runs only on a fresh connection.
   */
  private void connectApiClient() {
    if (apiClient == null) {
      buildApiClient();
    }
    if (apiClient != null && !apiClient.isConnected()) {
      apiClient.connect();
    }
  }

  protected synchronized void buildApiClient() {
    if (apiClient == null) {
      apiClient = new GoogleApiClient.Builder(this)
          .addConnectionCallbacks(this)
          .addOnConnectionFailedListener(this)
          .addApi(LocationServices.API)
          .build();
    }
  }

  @Override public void onConnectionSuspended(int i) {

  }

  @Override public void onConnectionFailed(ConnectionResult connectionResult) {

  }

  /**
   * Only RESOLUTION_REQUIRED opens the settings dialog, and its outcome returns to
   * onActivityResult under request code 19994.
   */
  @Override public void onResult(LocationSettingsResult locationSettingsResult) {
    final Status status = locationSettingsResult.getStatus();
    if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
      try {
        status.startResolutionForResult(GasStationActivity.this, 19994);
      } catch (IntentSender.SendIntentException e) {
        //failed to show dialog
      }
    }
  }

  /**
   * The item must be a GasStationData from the adapter; its lat, lng and station name are passed
   * to MapActivity as the lat, lon and title extras.
   */
  @Override
  public void onItemClick(View view, int position, Object item) {
    mapIntent = new Intent(context, MapActivity.class);
    mapIntent.putExtra("lat", ((GasStationData) item).getLat());
    mapIntent.putExtra("lon", ((GasStationData) item).getLng());
    mapIntent.putExtra("title", ((GasStationData) item).getStation());
    startActivity(mapIntent);
  }

  /**
   * Status 1 is treated as success and its body is cast to GasStationResponse. A null body or a
   * wrong type throws into the catch, which shows the error state just as any other status does.
   */
  @Override public void onApiResponse(int status, Response response, AppUtils.RequestType requestType,
      ApiError error) {
    switch (requestType) {
      case FETCH_GAS_STATION:
        switch (status) {
          case 1:
            try {
              GasStationResponse gasStationResponse = (GasStationResponse) response.body();
              // A list that ListUtils does not report as non-empty shows the empty state instead
              // of an empty RecyclerView.
              if (ListUtils.isNotEmpty(gasStationResponse.getStationsList())) {
                showStations(gasStationResponse.getStationsList());
              } else {
                showState(2);
              }
            } catch (Exception e) {
              e.printStackTrace();
              showState(4);
            }
            break;
          default:
            showState(4);
            break;
        }
        break;
      default:
        break;
    }
  }

  /**
   * The settings dialog's answer is only logged and does not restart the location lookup.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 19994:
        try {
          switch (resultCode) {
            case Activity.RESULT_CANCELED:
              Log.d("ok", "Denied");
              break;
            case Activity.RESULT_OK:
              Log.d("ok", "Granted");
              break;

          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.gas_station_activity);
    this.context = this;
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_arrow_half);

    // A missing bundle and a missing MENU_ITEM both show the same toast and close the screen, so
    // later methods can rely on menuItem being non-null.
    if (getIntent() != null && getIntent().getExtras() != null) {
      menuItem = getIntent().getExtras().getParcelable("MENU_ITEM");
      if (menuItem != null) {
        loadContent();
      } else {
        Toast.makeText(context, getString(R.string.error_missing_parameters), Toast.LENGTH_SHORT).show();
        finish();
      }
    } else {
      Toast.makeText(context, getString(R.string.error_missing_parameters), Toast.LENGTH_SHORT).show();
      finish();
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    // Request code 1 matches checkPlayServices. A denial, or an empty result from a cancelled
    // request, closes the screen.
    switch (requestCode) {
      case 1: {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          connectApiClient();
        } else {
          Toast.makeText(context, getString(R.string.access_location_msg), Toast.LENGTH_LONG).show();
          finish();
        }
      }
    }
  }

  /**
   * Both retry buttons rerun the permission and connection check; see connectApiClient for when a
   * new fetch follows.
   */
  @OnClick({R.id.empty_button, R.id.error_button}) public void onClickEmptyBtn(View view) {
    checkPlayServices();
  }

  // States: 1 offline, 2 empty, 4 error
  private void showState(int state) {
    if (state == 2) {
      AppUtils.showStateWithButton(multiStateView, state, tvEmpty,
          getString(R.string.empty_gas_station_activity), btnError,
          getString(R.string.empty_menu_activity_btn_text));
    }
    if (state == 4) {
      AppUtils.showStateWithButton(multiStateView, state, tvError,
          getString(R.string.error_gas_station_activity), btnError,
          getString(R.string.try_again));
    }
    if (state == 1) {
      AppUtils.showState(multiStateView, state, tvError, null);
    }
  }

  /**
   * A new adapter and layout manager are created on each call. A GridLayoutManager with span count
   * 1 lays the stations out in a single vertical column, and state 0 then reveals the list.
   */
  private void showStations(ArrayList<GasStationData> gasStationList) {
    recyclerView.setVisibility(View.VISIBLE);
    adapter = new GasStationRecyclerAdapter(context, gasStationList, this);
    recyclerView.setAdapter(adapter);
    layoutManager = new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);
    // 0: content state
    multiStateView.setViewState(0);
  }


  @Override public void onStop() {
    super.onStop();
    if (apiClient != null && apiClient.isConnected()) {
      apiClient.disconnect();
    }
  }

  @Override protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(LocaleWrapper.wrap(newBase));
  }
}
