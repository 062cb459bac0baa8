/*
 * Receives the service's answer to a current-location call: dispatchTransaction accepts only
 * ON_LOCATION_STATUS, reads the status and then the location, and passes both to the subclass's
 * onLocationStatus.
 */
package fusedlocation;

import android.location.Location;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/**
 * Binder side of StatusLocationCallback: unpacks ON_LOCATION_STATUS and calls onLocationStatus.
 */
abstract class StatusLocationCallbackStub extends BinderStub implements StatusLocationCallback {
   StatusLocationCallbackStub() {
      super(DESCRIPTOR);
   }

   @Override
   protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      if (code != ON_LOCATION_STATUS) {
         // Other codes are not claimed here.
         return false;
      }
      // The status must be read before the location, because each value is a 1/0 flag followed by
      // its parcel and reading them out of order misaligns the data.
      Status status = data.readInt() != 0 ? Status.CREATOR.createFromParcel(data) : null;
      Location location = data.readInt() != 0 ? Location.CREATOR.createFromParcel(data) : null;
      this.onLocationStatus(status, location);
      return true;
   }
}
