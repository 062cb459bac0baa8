/*
 * Declares the seven calls of the location manager service, each paired with a transaction code.
 * The proxy writes a call's arguments after the interface token and sends them under the matching
 * code. Only getLastLocation returns a value; the other calls return nothing.
 */
package fusedlocation;

import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.location.LocationSettingsRequest;

import locationapi.LocationQuery;

/**
 * Binder interface of the location manager service (IGoogleLocationManagerService): the calls
 * LocationClient makes. The codes number the transactions LocationManagerServiceProxy sends.
 */
public interface LocationManagerService extends IInterface {
   /**
    * Written first into every request parcel as the interface token.
    */
   String DESCRIPTOR = "com.google.android.gms.location.internal.IGoogleLocationManagerService";
   /**
    * Numbering starts at 1, the first code a binder transaction may use; these values must stay in
    * step with the service's own numbering.
    */
   int UPDATE_LOCATION = 1;
   int UPDATE_ORIENTATION = 2;
   int SET_REQUESTING_UPDATES = 3;
   int SET_REQUESTING_UPDATES_WITH_CALLBACK = 4;
   int CHECK_SETTINGS = 5;
   int GET_CURRENT_LOCATION = 6;
   int GET_LAST_LOCATION = 7;

   void updateLocation(LocationUpdateParams params) throws RemoteException;

   void updateOrientation(LocationRequestUpdateData data) throws RemoteException;

   void setRequestingUpdates(boolean requestUpdates) throws RemoteException;

   void setRequestingUpdatesWithCallback(boolean requestUpdates, IStatusCallback callback) throws RemoteException;

   void checkSettings(LocationSettingsRequest request, SettingsCallbackStub callback, String packageName) throws RemoteException;

   void getCurrentLocation(LocationQuery request, StatusLocationCallback callback) throws RemoteException;

   Location getLastLocation() throws RemoteException;
}
