/*
 * Base for receivers of location updates from the service. dispatchTransaction switches on the
 * transaction code, unparcels a result or an availability value, and hands it to deliverResult or
 * deliverAvailability. Subclasses implement only those two methods.
 */
package locationapi;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import fusedlocation.BinderStub;

/**
 * Binder the service delivers location updates on (ILocationCallback). ON_LOCATION_RESULT and
 * ON_LOCATION_AVAILABILITY carry their value written as 1 and its parcel, or 0 for null.
 */
public abstract class LocationCallbackBase extends BinderStub {
   public static final String DESCRIPTOR = "com.google.android.gms.location.internal.ILocationCallback";
   public static final int ON_LOCATION_RESULT = 1;
   public static final int ON_LOCATION_AVAILABILITY = 2;

   protected LocationCallbackBase() {
      super(DESCRIPTOR);
   }

   public abstract void deliverResult(LocationResult result);

   public abstract void deliverAvailability(LocationAvailability availability);

   @Override
   protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
      case ON_LOCATION_RESULT:
         // A leading 0 gives null without reading a parcel, so deliverResult and
         // deliverAvailability implementations must accept null.
         this.deliverResult(data.readInt() != 0 ? LocationResult.CREATOR.createFromParcel(data) : null);
         return true;
      case ON_LOCATION_AVAILABILITY:
         this.deliverAvailability(data.readInt() != 0 ? LocationAvailability.CREATOR.createFromParcel(data) : null);
         return true;
      default:
         // An unknown code returns false, so the transaction is not claimed.
         return false;
      }
   }
}
