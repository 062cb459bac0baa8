// Stand-in for the device's location service (the host fusedlocation.LocationClient binds to),
// which these machines lack. It answers the client's binder calls from this process: it hands out
// its own binder through a service broker, keeps the update callbacks and listeners registered
// with it, delivers its location to them, returns it as the last/current location and answers a
// settings check with a fixed status. Written for this project; not the real service.
package locationhost;

import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.IGmsCallbacks;
import com.google.android.gms.common.internal.IGmsServiceBroker;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import fusedlocation.LocationManagerService;
import fusedlocation.LocationUpdateParams;
import fusedlocation.SettingsCallbackStub;
import fusedlocation.StatusLocationCallback;
import locationapi.LocationQuery;
import locationapi.LocationCallbackBase;
import locationapi.LocationListenerBase;

public final class LocationServiceStandIn extends Binder {
   private final List<IBinder> callbacks = new ArrayList<>();
   private final List<IBinder> listeners = new ArrayList<>();
   private final Status settingsStatus;
   private Location location;
   private boolean requestingUpdates;

   /** A service whose fix is location and whose settings check answers settingsStatus. */
   public LocationServiceStandIn(Location location, Status settingsStatus) {
      this.location = location;
      this.settingsStatus = settingsStatus;
      // No local interface: the client reaches this binder through its own proxy, as a remote one.
      this.attachInterface(null, LocationManagerService.DESCRIPTOR);
   }

   /** The binder to hand back for the client's bindService: a broker that gives out this service. */
   public IBinder broker() {
      return new IGmsServiceBroker.Stub() {
         @Override
         public void getService(IGmsCallbacks gmsCallbacks, GetServiceRequest request) throws RemoteException {
            gmsCallbacks.onPostInitComplete(0, LocationServiceStandIn.this, null);
         }
      };
   }

   /** Sets a new fix and delivers it to every registered callback and listener. */
   public synchronized void deliverLocation(Location newLocation) throws RemoteException {
      this.location = newLocation;
      for (IBinder callback : this.callbacks) {
         this.sendResult(callback);
      }
      for (IBinder listener : this.listeners) {
         this.sendLocation(listener);
      }
   }

   /** Whether the client last asked for updates to be on (setRequestingUpdates). */
   public synchronized boolean isRequestingUpdates() {
      return this.requestingUpdates;
   }

   @Override
   protected synchronized boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      if (code > LAST_CALL_TRANSACTION) {
         return super.onTransact(code, data, reply, flags);
      }
      data.enforceInterface(LocationManagerService.DESCRIPTOR);
      switch (code) {
      case LocationManagerService.UPDATE_LOCATION:
         this.updateLocation(read(data, LocationUpdateParams.CREATOR));
         break;
      case LocationManagerService.UPDATE_ORIENTATION:
         // Orientation updates are not served: the request is taken and dropped.
         break;
      case LocationManagerService.SET_REQUESTING_UPDATES:
         this.requestingUpdates = data.readInt() != 0;
         break;
      case LocationManagerService.SET_REQUESTING_UPDATES_WITH_CALLBACK:
         this.requestingUpdates = data.readInt() != 0;
         IStatusCallback.Stub.asInterface(data.readStrongBinder()).onResult(Status.RESULT_SUCCESS);
         break;
      case LocationManagerService.CHECK_SETTINGS: {
         read(data, LocationSettingsRequest.CREATOR);
         IBinder callback = data.readStrongBinder();
         LocationSettingsResult result = new LocationSettingsResult(this.settingsStatus, new LocationSettingsStates(true, true, true, true, true, true));
         this.call(callback, SettingsCallbackStub.DESCRIPTOR, SettingsCallbackStub.ON_SETTINGS_RESULT, result);
         break;
      }
      case LocationManagerService.GET_CURRENT_LOCATION: {
         read(data, LocationQuery.CREATOR);
         IBinder callback = data.readStrongBinder();
         this.call(callback, StatusLocationCallback.DESCRIPTOR, StatusLocationCallback.ON_LOCATION_STATUS, Status.RESULT_SUCCESS, this.location);
         break;
      }
      case LocationManagerService.GET_LAST_LOCATION:
         reply.writeNoException();
         write(reply, this.location);
         return true;
      default:
         return false;
      }
      reply.writeNoException();
      return true;
   }

   /** Registers (and serves at once) or unregisters the callback and listener binders of the update. */
   private void updateLocation(LocationUpdateParams params) throws RemoteException {
      boolean remove = params.operation == LocationUpdateParams.REMOVE;
      if (params.callback != null) {
         this.callbacks.remove(params.callback);
         if (!remove) {
            this.callbacks.add(params.callback);
            this.sendResult(params.callback);
         }
      }
      if (params.listener != null) {
         this.listeners.remove(params.listener);
         if (!remove) {
            this.listeners.add(params.listener);
            this.sendLocation(params.listener);
         }
      }
   }

   private void sendResult(IBinder callback) throws RemoteException {
      this.call(callback, LocationCallbackBase.DESCRIPTOR, LocationCallbackBase.ON_LOCATION_RESULT, LocationResult.create(Collections.singletonList(this.location)));
   }

   private void sendLocation(IBinder listener) throws RemoteException {
      this.call(listener, LocationListenerBase.DESCRIPTOR, LocationListenerBase.ON_LOCATION_CHANGED, this.location);
   }

   /** One call on a client binder: the token, then each value as 1 and its parcel (0 for null). */
   private void call(IBinder binder, String descriptor, int code, Parcelable... values) throws RemoteException {
      Parcel data = Parcel.obtain();
      try {
         data.writeInterfaceToken(descriptor);
         for (Parcelable value : values) {
            write(data, value);
         }
         binder.transact(code, data, null, FLAG_ONEWAY);
      } finally {
         data.recycle();
      }
   }

   private static void write(Parcel parcel, Parcelable value) {
      if (value == null) {
         parcel.writeInt(0);
      } else {
         parcel.writeInt(1);
         value.writeToParcel(parcel, 0);
      }
   }

   private static <T> T read(Parcel parcel, Parcelable.Creator<T> creator) {
      return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
   }
}
