package fusedlocation;

import android.os.IInterface;

/**
 * Binder interface (IFusedLocationProviderCallback) a caller may hand along with an update request
 * or removal; the client only passes its binder on to the service.
 */
public interface FusedLocationProviderCallback extends IInterface {
   String DESCRIPTOR = "com.google.android.gms.location.internal.IFusedLocationProviderCallback";
}
