/*
 * Binder-side callback for a settings check. It requires a ResultHolder at construction and passes
 * the LocationSettingsResult it receives from the service straight to that holder.
 */
package fusedlocation;

import com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.LocationSettingsResult;

final class LocationSettingsCallbackStub extends SettingsCallbackStub {
   private final ResultHolder listener;

   public LocationSettingsCallbackStub(ResultHolder listener) {
      // A null listener throws IllegalArgumentException here, whoever constructs the stub.
      Preconditions.checkArgument(listener != null, "listener can't be null.");
      this.listener = listener;
   }

   @Override
   public final void onSettingsResult(LocationSettingsResult locationSettingsResult) {
      this.listener.setResult(locationSettingsResult);
   }
}
