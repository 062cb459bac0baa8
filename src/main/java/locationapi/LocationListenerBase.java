package locationapi;

import android.location.Location;
import android.os.Parcel;
import android.os.RemoteException;

import fusedlocation.BinderStub;

/**
 * Binder the service delivers single locations on (ILocationListener). ON_LOCATION_CHANGED
 * carries the location written as 1 and its parcel, or 0 for null.
 */
public abstract class LocationListenerBase extends BinderStub {
   public static final String DESCRIPTOR = "com.google.android.gms.location.internal.ILocationListener";
   public static final int ON_LOCATION_CHANGED = 1;

   protected LocationListenerBase() {
      super(DESCRIPTOR);
   }

   public abstract void onLocationChanged(Location location);

   @Override
   protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      if (code != ON_LOCATION_CHANGED) {
         return false;
      }
      this.onLocationChanged(data.readInt() != 0 ? Location.CREATOR.createFromParcel(data) : null);
      return true;
   }
}
