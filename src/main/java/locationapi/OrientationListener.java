package locationapi;

import android.os.IInterface;

/**
 * Binder interface of a device-orientation listener (IDeviceOrientationListener); the client only
 * passes its binder on to the service.
 */
public interface OrientationListener extends IInterface {
   String DESCRIPTOR = "com.google.android.gms.location.internal.IDeviceOrientationListener";
}
