package fusedlocation;

import android.location.Location;

import com.google.android.gms.common.api.internal.ListenerHolder;

import locationapi.LocationListenerBase;

/**
 * Forwards each location to a listener through the holder. The holder is never assigned in this
 * class, so it must be set before any location arrives.
 */
final class LocationListenerStub extends LocationListenerBase {
   private ListenerHolder listenerHolder;

   @Override
   public final synchronized void onLocationChanged(Location location) {
      this.listenerHolder.notifyListener(new LocationNotifier(this, location));
   }
}
