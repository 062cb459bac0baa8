package fusedlocation;

import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/**
 * Binder interface the service answers a current-location call on: a status and the location,
 * which may be null. ON_LOCATION_STATUS carries the status and the location, each written as 1 and
 * its parcel or 0 for null.
 */
public interface StatusLocationCallback extends IInterface {
   String DESCRIPTOR = "com.google.android.gms.location.internal.IStatusLocationCallback";
   int ON_LOCATION_STATUS = 1;

   void onLocationStatus(Status status, Location location) throws RemoteException;
}
