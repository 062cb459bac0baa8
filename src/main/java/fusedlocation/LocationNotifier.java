/*
 * Notifier that a ListenerHolder runs against its LocationListener to pass one Location. The stub
 * argument is not kept, and a failed notification is ignored.
 */
package fusedlocation;

import android.location.Location;

import com.google.android.gms.common.api.internal.ListenerHolder;

import com.google.android.gms.location.LocationListener;

final class LocationNotifier implements ListenerHolder.Notifier {
   final Location location;

   /**
    * The cast throws ClassCastException if the holder's listener is not a LocationListener.
    */
   @Override
   public final void notifyListener(Object locationListener) {
      ((LocationListener)locationListener).onLocationChanged(this.location);
   }

   LocationNotifier(LocationListenerStub stub, Location location) {
      this.location = location;
   }

   public final void onNotifyListenerFailed() {
   }
}
