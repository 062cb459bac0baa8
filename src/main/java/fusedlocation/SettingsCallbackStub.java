package fusedlocation;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.location.LocationSettingsResult;

/**
 * Binder the service answers a settings check on (ISettingsCallbacks). ON_SETTINGS_RESULT carries
 * the result written as 1 and its parcel, or 0 for null.
 */
public abstract class SettingsCallbackStub extends BinderStub {
   public static final String DESCRIPTOR = "com.google.android.gms.location.internal.ISettingsCallbacks";
   public static final int ON_SETTINGS_RESULT = 1;

   SettingsCallbackStub() {
      super(DESCRIPTOR);
   }

   public abstract void onSettingsResult(LocationSettingsResult result);

   @Override
   protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      if (code != ON_SETTINGS_RESULT) {
         return false;
      }
      this.onSettingsResult(data.readInt() != 0 ? LocationSettingsResult.CREATOR.createFromParcel(data) : null);
      return true;
   }
}
