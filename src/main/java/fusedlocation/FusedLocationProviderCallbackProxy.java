package fusedlocation;

import android.os.IBinder;

/**
 * FusedLocationProviderCallback for a binder that lives elsewhere: it only carries the binder.
 */
final class FusedLocationProviderCallbackProxy implements FusedLocationProviderCallback {
   private final IBinder remote;

   FusedLocationProviderCallbackProxy(IBinder remote) {
      this.remote = remote;
   }

   @Override
   public final IBinder asBinder() {
      return this.remote;
   }
}
