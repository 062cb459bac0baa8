/*
 * GmsClient that talks to the location service through a LocationManagerService binder. It keeps
 * three maps of live registrations so that requests reuse one stub per key and disconnect can
 * unregister each of them before the base class drops the connection. Calls that depend on newer
 * service features check hasFeature against the features the service reported, and fall back to
 * older calls when a feature is absent. The isRequestingUpdates flag records the last
 * setRequestingUpdates value so that disconnect can switch it off.
 */
package fusedlocation;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ListenerHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.common.Feature;
import locationapi.LocationFeatures;
import locationapi.LocationQuery;
import com.google.android.gms.location.LocationSettingsRequest;

public final class LocationClient extends GmsClient {
   /**
    * Each of the three maps is guarded by synchronizing on the map itself. This one is only
    * drained and cleared, in disconnect.
    */
   private final Map locationListeners = new HashMap();
   /**
    * Keyed by ListenerHolder.ListenerKey. requestLocationUpdates adds entries and
    * removeLocationUpdates takes them out.
    */
   private final Map locationCallbacks = new HashMap();
   private final Map orientationCallbacks = new HashMap();
   private final String packageName;
   /**
    * Holds the last value passed to setRequestingUpdates. When it is true, disconnect sends false.
    */
   private boolean isRequestingUpdates;

   public LocationClient(Context context, Looper looper, ClientSettings settings, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener, String packageName) {
      super(context, looper, 23, settings, connectionCallbacks, connectionFailedListener);
      this.packageName = packageName;
   }

   /**
    * Returns true only if the service listed a feature with the same name and at least the
    * requested version. For example, asking for version 2 when the service reports version 1 gives
    * false. A null feature list also gives false.
    */
   private final boolean hasFeature(Feature feature) {
      Feature[] availableFeatures = this.getAvailableFeatures();
      if (availableFeatures == null) {
         return false;
      } else {
         Feature result = null;
         // The first entry with a matching name decides the result; later entries with the same
         // name are not examined.
         for (int i = 0, count = availableFeatures.length; i < count; i++) {
            Feature availableFeature = availableFeatures[i];
            if (feature.getName().equals(availableFeature.getName())) {
               result = availableFeature;
               break;
            }
         }

         if (result == null) {
            return false;
         } else {
            return result.getVersion() >= feature.getVersion();
         }
      }
   }

   @Override
   protected final Bundle getGetServiceRequestExtraArgs() {
      Bundle bundle = new Bundle();
      bundle.putString("client_name", this.packageName);
      return bundle;
   }

   @Override
   public final void disconnect() {
      // Locking this serializes disconnect with requestLocationUpdates, which also locks this.
      synchronized (this) {
         // Unregistering needs the live service, so it runs only while connected. When not
         // connected, the maps are left as they are.
         if (this.isConnected()) {
            try {
               Iterator iterator;
               // Each map stays locked while it is drained, so no registration is added or removed
               // during the iteration.
               synchronized (this.locationListeners) {
                  iterator = this.locationListeners.values().iterator();

                  while(iterator.hasNext()) {
                     LocationListenerStub listenerStub = (LocationListenerStub)iterator.next();
                     ((LocationManagerService)this.getService()).updateLocation(LocationUpdateParams.forRemovedListener(listenerStub, null));
                  }

                  this.locationListeners.clear();
               }

               synchronized (this.locationCallbacks) {
                  iterator = this.locationCallbacks.values().iterator();

                  while(iterator.hasNext()) {
                     LocationCallbackStub callbackStub = (LocationCallbackStub)iterator.next();
                     ((LocationManagerService)this.getService()).updateLocation(LocationUpdateParams.forRemovedCallback(callbackStub, null));
                  }

                  this.locationCallbacks.clear();
               }

               synchronized (this.orientationCallbacks) {
                  iterator = this.orientationCallbacks.values().iterator();

                  while(iterator.hasNext()) {
                     // Orientation stubs are removed through updateOrientation, using a REMOVE
                     // LocationRequestUpdateData that carries only the stub.
                     NoOpCallbackStub noOpCallbackStub = (NoOpCallbackStub)iterator.next();
                     ((LocationManagerService)this.getService()).updateOrientation(new LocationRequestUpdateData(LocationUpdateParams.REMOVE, null, noOpCallbackStub, null));
                  }

                  this.orientationCallbacks.clear();
               }

               if (this.isRequestingUpdates) {
                  // The ClientStatusCallback receives the result, and setRequestingUpdates resets
                  // isRequestingUpdates to false.
                  IStatusCallback statusCallback = new ClientStatusCallback(this);
                  this.setRequestingUpdates(false, statusCallback);
               }
            } catch (Exception e) {
               // A failure part-way, such as a RemoteException from a dead service, skips the
               // remaining steps, including the clear of the map being drained, but
               // super.disconnect still runs.
               Log.e("LocationClientImpl", "Client disconnected before listeners could be cleaned up", e);
            }
         }

         super.disconnect();
      }
   }

   public final void requestLocationUpdates(InternalLocationRequest request, ListenerHolder listenerHolder, FusedLocationProviderCallback callback) throws RemoteException {
      ListenerHolder.ListenerKey listenerKey = listenerHolder.getListenerKey();
      // A null key means the holder's listener is gone. The call is logged with a stack trace and
      // dropped before checkConnected runs.
      if (listenerKey == null) {
         Log.e("LocationClientImpl", "requested location updates on dead listener", new RuntimeException());
      } else {
         // This runs before any stub is created, so a call made while not connected leaves the map
         // unchanged.
         this.checkConnected();
         // The update is sent while this lock is still held and is tagged with the key's hashCode
         // as a string.
         synchronized (this) {
            LocationCallbackStub callbackStub;
            synchronized (this.locationCallbacks) {
               // A repeated request with the same key reuses the existing stub, so the service
               // sees the same binder for that listener.
               callbackStub = (LocationCallbackStub) this.locationCallbacks.get(listenerKey);
               if (callbackStub == null) {
                  callbackStub = new LocationCallbackStub(listenerHolder);
                  this.locationCallbacks.put(listenerKey, callbackStub);
               }
            }

            ((LocationManagerService)this.getService()).updateLocation(new LocationUpdateParams(LocationUpdateParams.REQUEST, request, null, callbackStub, null, (IBinder) callback, String.valueOf(listenerKey.hashCode())));
         }
      }
   }

   public final void setRequestingUpdates(boolean requestUpdates, IStatusCallback callback) throws RemoteException {
      // Older services lack the callback variant. The callback then gets Status.RESULT_SUCCESS
      // right away, without waiting for the service.
      if (this.hasFeature(LocationFeatures.REQUESTING_UPDATES_CALLBACK)) {
         ((LocationManagerService) this.getService()).setRequestingUpdatesWithCallback(requestUpdates, callback);
      } else {
         ((LocationManagerService)this.getService()).setRequestingUpdates(requestUpdates);
         callback.onResult(Status.RESULT_SUCCESS);
      }

      // The flag is updated after either branch. It stays unchanged if the service call throws.
      this.isRequestingUpdates = requestUpdates;
   }

   public final void checkLocationSettings(LocationSettingsRequest locationSettingsRequest, ResultHolder listener, String packageName) throws RemoteException {
      // Preconditions.checkArgument throws IllegalArgumentException with this message when the
      // condition is false.
      Preconditions.checkArgument(locationSettingsRequest != null, "locationSettingsRequest can't be null nor empty.");
      Preconditions.checkArgument(listener != null, "listener can't be null.");
      // The service replies through this stub, which passes the LocationSettingsResult to the
      // ResultHolder.
      LocationSettingsCallbackStub callback = new LocationSettingsCallbackStub(listener);
      ((LocationManagerService)this.getService()).checkSettings(locationSettingsRequest, callback, null);
   }

   public final void getCurrentLocation(LocationQuery request, StatusLocationCallback listener) throws RemoteException {
      // Without CURRENT_LOCATION support, it falls back to the last known location and reports
      // Status.RESULT_SUCCESS.
      if (this.hasFeature(LocationFeatures.CURRENT_LOCATION)) {
         ((LocationManagerService)this.getService()).getCurrentLocation(request, listener);
      } else {
         listener.onLocationStatus(Status.RESULT_SUCCESS, ((LocationManagerService)this.getService()).getLastLocation());
      }

   }

   public final void removeLocationUpdates(ListenerHolder.ListenerKey listenerKey, FusedLocationProviderCallback callback) throws RemoteException {
      // A null key throws before the map is touched.
      Preconditions.checkNotNull(listenerKey, "Invalid null listener key");
      synchronized(this.locationCallbacks) {
         // Because removal happens under the map's lock, a key that was already removed, or never
         // added, does nothing and sends nothing to the service.
         LocationCallbackStub callbackStub = (LocationCallbackStub)this.locationCallbacks.remove(listenerKey);
         if (callbackStub != null) {
            // The stub's holder is cleared before the service is asked to drop the stub.
            callbackStub.release();
            ((LocationManagerService)this.getService()).updateLocation(LocationUpdateParams.forRemovedCallback(callbackStub, callback));
         }
      }

   }

   @Override
   protected final IInterface createServiceInterface(IBinder iBinder) {
      if (iBinder == null) {
         return null;
      } else {
         // In the same process, queryLocalInterface returns the service object itself, which is
         // used directly. Across processes, a LocationManagerServiceProxy marshals the calls over
         // the binder.
         IInterface queryLocalInterface = iBinder.queryLocalInterface(LocationManagerService.DESCRIPTOR);
         return queryLocalInterface instanceof LocationManagerService ? queryLocalInterface : new LocationManagerServiceProxy(iBinder);
      }
   }

   @Override
   public final Feature[] getApiFeatures() {
      return LocationFeatures.ALL_FEATURES;
   }

   @Override
   protected final String getServiceDescriptor() {
      return LocationManagerService.DESCRIPTOR;
   }

   @Override
   protected final String getStartServiceAction() {
      return "com.google.android.location.internal.GoogleLocationManagerService.START";
   }


   public final boolean isSupported() {
      return true;
   }

   @Override
   public final int getMinApkVersion() {
      return 11717000;
   }
}
