/*
 * Opens a web page of charging stations near the device. onCreate needs a URL extra, then
 * checkPlayServices either asks for location permission under request code 1 or connects the
 * Google API client. Once connected, onConnected reads the last known location, appends it to the
 * URL and starts WebViewActivity. The empty and error buttons rerun the same check. onStop
 * disconnects the client, so after returning to the screen a new connection comes only from a
 * button tap or a permission result.
 */
package com.cydevo.alldealership.activities.station;

import android.Manifest;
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
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import errors.ApiError;

import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.cydevo.alldealership.activities.dashboard.BaseActivity;
import com.cydevo.alldealership.activities.webview.WebViewActivity;
import com.cydevo.centralavenue.R;

import listeners.ApiResponseListener;

import locale.LocaleWrapper;

import retrofit2.Response;

import utils.AppUtils;
import utils.NetworkUtils;

public class ChargingStationActivity extends BaseActivity implements ApiResponseListener,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult> {
  /**
   * Built lazily on the first connect and reused afterwards; this activity is both its connection
   * listener and its failure listener.
   */
  private GoogleApiClient apiClient;
  private Location lastLocation;
  private double latitude, longitude;
  private Intent webIntent;

  private Context context;
  private String stationUrl;

  /**
   * A client that is already connected is left alone, so onConnected, and the page launch inside
   * it, runs only when a new connection is made.
   */
  private void connectApiClient() {
    if (apiClient == null) {
      buildApiClient();
    }
    if (apiClient != null && !apiClient.isConnected()) {
      apiClient.connect();
    }
  }

  /**
   * Without permission, the answer arrives in onRequestPermissionsResult, which connects on a
   * grant. The Play Services availability check afterwards only logs and stops neither path.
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

  @Override public void onConnected(Bundle bundle) {
    LocationRequest locationRequest = new LocationRequest();
    NetworkUtils.checkLocationSettings(ChargingStationActivity.this, apiClient, locationRequest);
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        == PackageManager.PERMISSION_GRANTED
        || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
        == PackageManager.PERMISSION_GRANTED) {
      // The last known location can be null, for example when no fix has been recorded; in that
      // case no page is opened and the user stays on this screen.
      lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
      if (lastLocation != null) {
        latitude = lastLocation.getLatitude();
        longitude = lastLocation.getLongitude();
        String lat = String.valueOf(latitude);
        String lon = String.valueOf(longitude);
        // The coordinates are appended with "&", so stationUrl is expected to carry a query string
        // already. For example, "…?k=v" with 40.7 and -74.0 becomes "…?k=v&lat=40.7&lon=-74.0"
        // before BaseActivity.updateUrl processes it.
        String url = stationUrl + "&lat=" + lat + "&lon=" + lon;
        url = BaseActivity.updateUrl(url, context);

        webIntent = new Intent(context, WebViewActivity.class);
        webIntent.putExtra("URL", url);
        webIntent.putExtra("title", "EV Charging Stations");
        startActivity(webIntent);
        Log.d("charge", "Charge Station Url: " + url);
      }
    }
  }

  /**
   * The synchronized modifier together with the inner null check ensures only one client is built,
   * even if two callers race here.
   */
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
   * Only RESOLUTION_REQUIRED is handled: the system dialog for changing location settings is
   * shown, and its outcome returns to onActivityResult under request code 19994. Other statuses
   * are ignored.
   */
  @Override public void onResult(LocationSettingsResult locationSettingsResult) {
    final Status status = locationSettingsResult.getStatus();
    if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
      try {
        status.startResolutionForResult(ChargingStationActivity.this, 19994);
      } catch (IntentSender.SendIntentException e) {
        //failed to show dialog
      }
    }
  }

  /**
   * The settings dialog's answer is only logged; neither outcome retries the location lookup.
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
    setContentView(R.layout.charging_station_activity);
    context = this;

    if (getIntent() != null && getIntent().getExtras() != null) {
      stationUrl = getIntent().getExtras().getString("URL", null);
    }

    // When the URL is missing, the activity shows an error toast and stays open without starting
    // the location flow.
    if (stationUrl == null) {
      Toast.makeText(context, getString(R.string.error_something_wrong), Toast.LENGTH_SHORT).show();
      return;
    }

    startLocationFlow();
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

  /**
   * Request code 1 matches the request made in checkPlayServices. A denial, or an empty result
   * array from a cancelled request, closes the screen.
   */
  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    switch (requestCode) {
      case 1: {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          connectApiClient();
        } else {
          Toast.makeText(context, getString(R.string.access_location_msg), Toast.LENGTH_LONG)
              .show();
          finish();
        }
      }
    }
  }

  @Override public void onApiResponse(int status, Response response, AppUtils.RequestType request,
      ApiError errorResponse) {

  }

  @OnClick({R.id.empty_button, R.id.error_button}) public void onClickEmptyBtn(View view) {
    checkPlayServices();
  }

  @Override public void onStop() {
    super.onStop();
    if (apiClient != null && apiClient.isConnected()) {
      apiClient.disconnect();
    }
  }

  private void startLocationFlow() {
    checkPlayServices();
  }

  @Override protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(LocaleWrapper.wrap(newBase));
  }
}
