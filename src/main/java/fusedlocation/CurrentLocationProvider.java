/*
 * Turns the asynchronous current-location request into a blocking call. getLocation resolves the
 * client for the given GoogleApiClient and sends a default LocationQuery together with a
 * CurrentLocationCallback. The callback shares a reference and a one-count latch with getLocation,
 * which waits on the latch and then returns whatever the callback stored.
 */
package fusedlocation;

import android.location.Location;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import com.google.android.gms.common.api.GoogleApiClient;
import locationapi.FusedLocationApi;
import locationapi.LocationClients;
import locationapi.LocationQuery;

public final class CurrentLocationProvider implements FusedLocationApi {
   @Override
   public final Location getLocation(GoogleApiClient apiClient) {
      LocationClient client = LocationClients.getClient(apiClient);

      try {
         AtomicReference locationRef = new AtomicReference();
         CountDownLatch latch = new CountDownLatch(1);
         client.getCurrentLocation(new LocationQuery.Builder().build(), new CurrentLocationCallback(this, locationRef, latch));
         boolean interrupted = false;

         // Wait up to 30 seconds for the answer, restoring the interrupt flag afterwards.
         try {
            // The 30-second budget is tracked as an absolute deadline, so an interrupt does not
            // restart it. For example, an interrupt after 10 s leaves remainingNanos near 20 s for
            // the next await.
            long remainingNanos = TimeUnit.SECONDS.toNanos(30L);
            long deadline = System.nanoTime() + remainingNanos;

            while(true) {
               try {
                  latch.await(remainingNanos, TimeUnit.NANOSECONDS);
                  // A timed-out await also ends up here, because its boolean result is not
                  // checked. In that case the reference is still null.
                  break;
               } catch (InterruptedException e) {
                  interrupted = true;
                  remainingNanos = deadline - System.nanoTime();
               }
            }
         } finally {
            if (interrupted) {
               Thread.currentThread().interrupt();
            }
         }

         // The result is null when the status failed or when no answer came within the budget.
         return (Location)locationRef.get();
      } catch (Exception e) {
         // Any exception thrown while sending the request or waiting is turned into a null result
         // instead of propagating.
         return null;
      }
   }
}
