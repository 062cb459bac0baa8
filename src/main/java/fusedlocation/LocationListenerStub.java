package fusedlocation;

import android.location.Location;

import com.google.android.gms.common.api.internal.ListenerHolder;

import locationapi.LocationListenerBase;

/**
 * Forwards each location to a listener through the holder it is built with.
 */
final class LocationListenerStub extends LocationListenerBase {
   private final ListenerHolder listenerHolder;

   LocationListenerStub(ListenerHolder listenerHolder) {
      this.listenerHolder = listenerHolder;
   }

   @Override
   public final synchronized void onLocationChanged(Location location) {
      this.listenerHolder.notifyListener(new LocationNotifier(this, location));
   }
}
