/*
 * Wraps MapTestSupport's recorded map in a GoogleMap whose IGoogleMapDelegate is a dynamic proxy,
 * so the parking screen sees a camera target that the test can move. The proxy answers three calls
 * itself: the camera position, the camera-idle listener and clear. It forwards every other call to
 * the delegate that the fake map already holds. panTo moves the target and fires the listener the
 * screen registered. The screen's onMapReady must receive `map` before panTo is called, otherwise
 * idleListener is still null.
 */
package com.cydevo.alldealership.activities.parking;

import com.cydevo.alldealership.MapTestSupport;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * MapTestSupport's stand-in map with what the parking screen asks of it besides: the camera position
 * it reads, the camera-idle listener that the user's panning fires, and clearing the map.
 */
final class ParkingMapSupport {

    final MapTestSupport.FakeMap fake = MapTestSupport.newMap();
    final GoogleMap map;
    private LatLng target;
    private Object idleListener;

    ParkingMapSupport(LatLng start) throws Exception {
        target = start;
        // Reads the delegate that GoogleMap keeps in its private field, so that calls not handled
        // in the switch still reach the fake's recording delegate.
        Field field = GoogleMap.class.getDeclaredField("zzg");
        field.setAccessible(true);
        IGoogleMapDelegate recorded = (IGoogleMapDelegate) field.get(fake.map);
        map = new GoogleMap((IGoogleMapDelegate) Proxy.newProxyInstance(IGoogleMapDelegate.class.getClassLoader(),
                new Class<?>[]{IGoogleMapDelegate.class}, (self, method, args) -> {
                    switch (method.getName()) {
                        case "getCameraPosition":
                            // Zoom 16, bearing 0 and tilt 0 are fixed. Only the target changes,
                            // taking whatever panTo or the constructor last set.
                            return new CameraPosition(target, 16f, 0f, 0f);
                        case "setOnCameraIdleListener":
                            // The argument is stored as passed. A null argument, sent when the
                            // screen stops listening, makes listensForPanning return false.
                            idleListener = args[0];
                            return null;
                        case "clear":
                            // Instead of forwarding clear, this flags every marker the fake has
                            // placed as removed.
                            for (MapTestSupport.PlacedMarker marker : fake.markers) {
                                marker.removed = true;
                            }
                            return null;
                        default:
                            try {
                                return method.invoke(recorded, args);
                            } catch (InvocationTargetException e) {
                                // Throws the delegate's own exception instead of the reflection
                                // wrapper, so the screen sees the same failure a direct call would
                                // raise.
                                throw e.getCause();
                            }
                    }
                }));
    }

    /** The user pans the map to this point and lets go: the camera comes to rest there. */
    void panTo(LatLng point) throws Exception {
        target = point;
        // The idle listener is the object the screen passed to setOnCameraIdleListener. Its
        // onCameraIdle is found by reflection, and setAccessible lets the call through even when
        // the listener's class is not public.
        Method idle = idleListener.getClass().getMethod("onCameraIdle");
        idle.setAccessible(true);
        idle.invoke(idleListener);
    }

    boolean listensForPanning() {
        return idleListener != null;
    }
}
