/*
 * Notifier that a ListenerHolder runs against its LocationCallback to deliver one
 * LocationAvailability value. The stub passed to the constructor is not kept, and a failed
 * notification is ignored.
 */
package fusedlocation;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationAvailability;

import com.google.android.gms.location.LocationCallback;

final class LocationAvailabilityNotifier implements ListenerHolder.Notifier {
   final LocationAvailability availability;

   /**
    * The holder passes in its stored listener, so that listener must be a LocationCallback or the
    * cast throws ClassCastException.
    */
   @Override
   public final void notifyListener(Object locationCallback) {
      ((LocationCallback)locationCallback).onLocationAvailability(this.availability);
   }

   LocationAvailabilityNotifier(LocationCallbackStub stub, LocationAvailability availability) {
      this.availability = availability;
   }

   public final void onNotifyListenerFailed() {
   }
}
