/*
 * Binder-side callback that forwards availability changes and location results to a client
 * LocationCallback through a ListenerHolder, wrapping each value in its matching notifier.
 * LocationClient keeps one of these per listener key and calls release when updates for that key
 * are removed.
 */
package fusedlocation;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import locationapi.LocationCallbackBase;

final class LocationCallbackStub extends LocationCallbackBase {
   private final ListenerHolder listenerHolder;

   LocationCallbackStub(ListenerHolder listenerHolder) {
      this.listenerHolder = listenerHolder;
   }

   @Override
   public final void deliverAvailability(LocationAvailability availability) {
      this.listenerHolder.notifyListener(new LocationAvailabilityNotifier(this, availability));
   }

   /**
    * Clearing the holder drops its reference to the listener.
    */
   public final synchronized void release() {
      this.listenerHolder.clear();
   }

   @Override
   public final void deliverResult(LocationResult result) {
      this.listenerHolder.notifyListener(new LocationResultNotifier(this, result));
   }
}
