/*
 * Exercises LocationClient against a LocationServiceStandIn, whose broker Robolectric returns for
 * binds to the com.google.android.gms LocationService component. connectToStandIn creates that
 * service with a starting fix of (52.52, 13.40) and status 6, then builds a GoogleApiClient around
 * STAND_IN_API and takes its LocationClient from LocationClients.getClient. It connects that
 * client directly and idles the main looper so the bind completes. Each test then calls a client
 * method and idles again, so callbacks posted to the main looper fill the local result lists.
 * unbind disconnects the client and advances the main looper's clock by a minute so each test
 * binds afresh.
 */
package fusedlocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import locationapi.LocationQuery;
import locationapi.LocationClients;
import locationhost.LocationServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class FusedLocationTest {
   /** Builds the GoogleApiClient's LocationClient with callbacks of its own, so it can connect without the GoogleApiClient. */
   private static final Api<Api.ApiOptions.NoOptions> STAND_IN_API = new Api<>("stand-in", new Api.AbstractClientBuilder<LocationClient, Api.ApiOptions.NoOptions>() {
      // The callbacks and failure listener handed in are dropped, and the client gets ones that do
      // nothing, so connection events reach no GoogleApiClient code.
      @Override
      public LocationClient buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
         return new LocationClient(context, looper, settings, new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle hint) {
            }

            @Override
            public void onConnectionSuspended(int cause) {
            }
         }, result -> { }, "test");
      }
   }, LocationClients.CLIENT_KEY);
   /**
    * Holds the last location of each LocationResult that holder's callback receives, in arrival
    * order; the tests check its size to count how many results came through.
    */
   private final List<Location> delivered = new ArrayList<>();
   private LocationServiceStandIn service;
   private GoogleApiClient apiClient;
   private LocationClient client;
   private ListenerHolder<LocationCallback> holder;

   @Before
   public void connectToStandIn() {
      Application app = RuntimeEnvironment.getApplication();
      // Status 6 is the value checkLocationSettingsReturnsTheServiceStatus later expects back.
      service = new LocationServiceStandIn(fix(52.52, 13.40), new Status(6, "resolution required"));
      shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.google.android.gms", "LocationService"), service.broker());
      apiClient = new GoogleApiClient.Builder(app).addApi(STAND_IN_API).build();
      // The LocationClient is the one the GoogleApiClient built through STAND_IN_API, looked up by
      // LocationClients.CLIENT_KEY.
      client = LocationClients.getClient(apiClient);
      // GoogleApiClient.connect() stops at the Play services availability check, so the client connects itself.
      client.connect(result -> client.getRemoteService(null, Collections.emptySet()));
      // Runs the bind and connection callbacks queued on the main looper, so every test starts
      // with the client connected.
      idle();
      // The holder delivers on the main looper, so results reach delivered only after idle() runs.
      holder = ListenerHolders.createListenerHolder(new LocationCallback() {
         @Override
         public void onLocationResult(LocationResult result) {
            delivered.add(result.getLastLocation());
         }
      }, Looper.getMainLooper(), "LocationCallback");
   }

   @After
   public void unbind() {
      // Play services keeps one binding per service for the whole process and drops it some seconds after
      // its last client goes, so the next test binds its own stand-in.
      client.disconnect();
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
   }

   @Test
   public void getLocationReturnsTheServiceFix() {
      // CurrentLocationProvider goes through the GoogleApiClient and gets the service's starting
      // fix, latitude 52.52.
      Location location = new CurrentLocationProvider().getLocation(apiClient);

      assertEquals(52.52, location.getLatitude(), 0);
   }

   @Test
   public void requestLocationUpdatesDeliversTheServiceFixToTheCallback() throws Exception {
      client.requestLocationUpdates(request(), holder, null);
      service.deliverLocation(fix(48.85, 2.35));
      idle();

      // Two results arrive: first the starting fix (52.52) from the request itself, then the 48.85
      // fix pushed afterwards.
      assertEquals(2, delivered.size());
      assertEquals(52.52, delivered.get(0).getLatitude(), 0);
      assertEquals(48.85, delivered.get(1).getLatitude(), 0);
   }

   @Test
   public void removeLocationUpdatesStopsDelivery() throws Exception {
      client.requestLocationUpdates(request(), holder, null);
      // Removal comes before any idle(), and the list stays empty: neither the starting fix nor
      // the later 48.85 fix reaches the callback.
      client.removeLocationUpdates(holder.getListenerKey(), null);
      service.deliverLocation(fix(48.85, 2.35));
      idle();

      assertTrue(delivered.isEmpty());
   }

   @Test
   public void getCurrentLocationAnswersWithTheServiceFix() throws Exception {
      List<Location> answers = new ArrayList<>();
      client.getCurrentLocation(new LocationQuery.Builder().build(), new StatusLocationCallbackStub() {
         @Override
         public void onLocationStatus(Status status, Location location) {
            assertTrue(status.isSuccess());
            answers.add(location);
         }
      });

      // The list is read without idle(), so the answer must arrive during the call itself; 13.40
      // is the starting fix's longitude.
      assertEquals(13.40, answers.get(0).getLongitude(), 0);
   }

   @Test
   public void checkLocationSettingsReturnsTheServiceStatus() throws Exception {
      List<LocationSettingsResult> results = new ArrayList<>();
      client.checkLocationSettings(new LocationSettingsRequest.Builder().addLocationRequest(LocationRequest.create()).build(), new BaseImplementation.ResultHolder<LocationSettingsResult>() {
         @Override
         public void setResult(LocationSettingsResult result) {
            results.add(result);
         }

         @Override
         public void setFailedResult(Status status) {
         }
      }, null);

      // The 6 comes from the Status the service was built with in connectToStandIn.
      assertEquals(6, results.get(0).getStatus().getStatusCode());
   }

   @Test
   public void disconnectUnregistersAndTurnsUpdatesOff() throws Exception {
      client.requestLocationUpdates(request(), holder, null);
      client.setRequestingUpdates(true, new IStatusCallback.Stub() {
         @Override
         public void onResult(Status status) {
         }
      });
      // Disconnecting after updates were switched on must both unregister the listener and switch
      // updates off on the service side.
      client.disconnect();
      service.deliverLocation(fix(48.85, 2.35));
      idle();

      assertFalse(client.isConnected());
      assertFalse(service.isRequestingUpdates());
      // Only the starting fix from the request arrives; the 48.85 fix pushed after disconnect is
      // not delivered.
      assertEquals(1, delivered.size());
   }

   private static InternalLocationRequest request() {
      return new InternalLocationRequest(LocationRequest.create(), InternalLocationRequest.DEFAULT_CLIENTS, null, false, false, false, null, false, false, null, Long.MAX_VALUE);
   }

   private static Location fix(double latitude, double longitude) {
      Location location = new Location("stand-in");
      location.setLatitude(latitude);
      location.setLongitude(longitude);
      return location;
   }

   /**
    * Runs every task queued on the main looper, where both the binder callbacks and the
    * LocationCallback deliveries land.
    */
   private static void idle() {
      shadowOf(Looper.getMainLooper()).idle();
   }
}
