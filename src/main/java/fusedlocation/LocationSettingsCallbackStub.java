package fusedlocation;

import api.ResultListener;
import common.Checks;
import locationapi.SettingsResult;

/**
 * Passes the settings result to the listener. The constructor rejects a null listener.
 */
final class LocationSettingsCallbackStub extends SettingsCallbackStub {
   private final ResultListener listener;

   public LocationSettingsCallbackStub(ResultListener listener) {
      Checks.checkArgument(listener != null, "listener can't be null.");
      this.listener = listener;
   }

   @Override
   public final void onSettingsResult(SettingsResult locationSettingsResult) {
      this.listener.onResult(locationSettingsResult);
   }
}
