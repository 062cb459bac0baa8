/*
 * One-shot callback that hands a location back to a thread blocked on a latch. A successful status
 * stores the location in the shared reference. The latch is released on every call, success or
 * not, so the waiter wakes as soon as any answer arrives.
 */
package fusedlocation;

import android.location.Location;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

final class CurrentLocationCallback extends StatusLocationCallbackStub {
   final AtomicReference locationRef;
   final CountDownLatch latch;

   @Override
   public final void onLocationStatus(Status status, Location location) {
      // On a failed status the reference keeps whatever it held, which is null for a fresh
      // AtomicReference.
      if (status.isSuccess()) {
         this.locationRef.set(location);
      }

      this.latch.countDown();
   }

   CurrentLocationCallback(CurrentLocationProvider currentLocationProvider, AtomicReference locationRef, CountDownLatch latch) {
      super();
      this.locationRef = locationRef;
      this.latch = latch;

   }
}
