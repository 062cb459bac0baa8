/*
 * Adds nothing to OrientationListenerBase. LocationClient keeps instances in its orientation map
 * and unregisters them in disconnect.
 */
package fusedlocation;

import locationapi.OrientationListenerBase;

final class NoOpCallbackStub extends OrientationListenerBase {
}
