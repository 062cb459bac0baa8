package fusedlocation;

import android.location.Location;

import com.google.android.gms.common.api.internal.ListenerHolder;

import locationapi.LocationUpdateListener;

/**
 * Carries one Location to a LocationUpdateListener. The stub argument is not kept.
 */
final class LocationNotifier implements ListenerHolder.Notifier {
   final Location location;

   @Override
   public final void notifyListener(Object locationListener) {
      ((LocationUpdateListener)locationListener).onLocationChanged(this.location);
   }

   LocationNotifier(LocationListenerStub stub, Location location) {
      this.location = location;
   }

   public final void b() {
   }
}
