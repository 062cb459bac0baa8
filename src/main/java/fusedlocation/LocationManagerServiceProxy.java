/*
 * Turns each LocationManagerService call into a binder transaction on the remote IBinder. obtain()
 * starts a parcel with the interface token, each method writes its arguments in a fixed order, and
 * transact() sends the parcel and checks the reply for a remote exception. transact recycles the
 * request parcel in every case. The caller recycles the reply, and only getLastLocation reads
 * anything from it.
 */
package fusedlocation;

import android.location.Location;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.location.LocationSettingsRequest;

import locationapi.LocationQuery;

/**
 * Sends each LocationManagerService call to the service's binder. A parcelable argument is written
 * as 1 and its parcel, or 0 for null; a binder argument as a strong binder.
 */
final class LocationManagerServiceProxy implements LocationManagerService {
   private final IBinder remote;

   LocationManagerServiceProxy(IBinder remote) {
      this.remote = remote;
   }

   @Override
   public final IBinder asBinder() {
      return this.remote;
   }

   @Override
   public final void updateLocation(LocationUpdateParams params) throws RemoteException {
      // Argument order must match what the service reads for this code; here it is just the
      // presence flag followed by the params.
      Parcel data = this.obtain();
      writeParcelable(data, params);
      this.transact(UPDATE_LOCATION, data).recycle();
   }

   @Override
   public final void updateOrientation(LocationRequestUpdateData updateData) throws RemoteException {
      Parcel data = this.obtain();
      writeParcelable(data, updateData);
      this.transact(UPDATE_ORIENTATION, data).recycle();
   }

   @Override
   public final void setRequestingUpdates(boolean requestUpdates) throws RemoteException {
      Parcel data = this.obtain();
      // A boolean travels as an int, 1 for true and 0 for false.
      data.writeInt(requestUpdates ? 1 : 0);
      this.transact(SET_REQUESTING_UPDATES, data).recycle();
   }

   @Override
   public final void setRequestingUpdatesWithCallback(boolean requestUpdates, IStatusCallback callback) throws RemoteException {
      Parcel data = this.obtain();
      data.writeInt(requestUpdates ? 1 : 0);
      // A null callback is sent as a null binder rather than causing a failure.
      data.writeStrongBinder(callback == null ? null : callback.asBinder());
      this.transact(SET_REQUESTING_UPDATES_WITH_CALLBACK, data).recycle();
   }

   @Override
   public final void checkSettings(LocationSettingsRequest request, SettingsCallbackStub callback, String packageName) throws RemoteException {
      Parcel data = this.obtain();
      writeParcelable(data, request);
      // The stub is passed straight to writeStrongBinder, so it is itself an IBinder.
      data.writeStrongBinder(callback);
      data.writeString(packageName);
      this.transact(CHECK_SETTINGS, data).recycle();
   }

   @Override
   public final void getCurrentLocation(LocationQuery request, StatusLocationCallback callback) throws RemoteException {
      Parcel data = this.obtain();
      writeParcelable(data, request);
      data.writeStrongBinder(callback == null ? null : callback.asBinder());
      this.transact(GET_CURRENT_LOCATION, data).recycle();
   }

   @Override
   public final Location getLastLocation() throws RemoteException {
      // The reply holds 1 followed by a Location, or 0 for no location, in which case null is
      // returned. The finally clause recycles the reply in both cases, and also when reading
      // throws.
      Parcel reply = this.transact(GET_LAST_LOCATION, this.obtain());
      try {
         return reply.readInt() != 0 ? Location.CREATOR.createFromParcel(reply) : null;
      } finally {
         reply.recycle();
      }
   }

   private Parcel obtain() {
      Parcel data = Parcel.obtain();
      data.writeInterfaceToken(DESCRIPTOR);
      return data;
   }

   /** Sends the call, recycles data and returns the reply (read past its exception header). */
   private Parcel transact(int code, Parcel data) throws RemoteException {
      Parcel reply = Parcel.obtain();
      try {
         // Flags 0 makes this a two-way call that blocks until the service replies.
         this.remote.transact(code, data, reply, 0);
         // Throws here if the service sent back an exception, so any reply that is returned holds
         // a normal result.
         reply.readException();
         return reply;
      } catch (RuntimeException | RemoteException e) {
         // On failure the reply is recycled here, because the caller never receives it; on success
         // the caller must recycle it.
         reply.recycle();
         throw e;
      } finally {
         // data is recycled whether or not the call succeeds, so callers must not touch it
         // afterwards.
         data.recycle();
      }
   }

   private static void writeParcelable(Parcel data, Parcelable value) {
      // For example, a null value writes only 0, while an object writes 1 and then its own fields;
      // the leading int tells the reader whether a value follows.
      if (value == null) {
         data.writeInt(0);
      } else {
         data.writeInt(1);
         value.writeToParcel(data, 0);
      }
   }
}
