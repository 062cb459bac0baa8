/*
 * Notifier that a ListenerHolder runs against its LocationCallback to deliver one LocationResult.
 * The stub argument is not kept, and a failed notification is ignored.
 */
package fusedlocation;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationResult;

import com.google.android.gms.location.LocationCallback;

final class LocationResultNotifier implements ListenerHolder.Notifier {
   final LocationResult result;

   @Override
   public final void notifyListener(Object locationCallback) {
      ((LocationCallback)locationCallback).onLocationResult(this.result);
   }

   LocationResultNotifier(LocationCallbackStub stub, LocationResult result) {
      this.result = result;
   }

   public final void onNotifyListenerFailed() {
   }
}
