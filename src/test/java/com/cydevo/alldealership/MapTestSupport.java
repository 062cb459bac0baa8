/*
 * Gives Robolectric tests a working GoogleMap without Play services drawing anything. newMap
 * installs reflective Proxy delegates into CameraUpdateFactory and BitmapDescriptorFactory, then
 * builds a FakeMap whose GoogleMap sends each delegate call to onMap. onMap records markers,
 * lines, camera updates and the map type in FakeMap's public lists and fields. It also keeps the
 * listeners the screen registers, so tap, tapInfoWindow and panTo can invoke them later by
 * reflection. moveCamera and animateCamera cast the unwrapped update to Camera, so newMap's
 * factory delegate must be in place before the screen builds any CameraUpdate.
 */
package com.cydevo.alldealership;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of Google Maps for tests: Play services draws nothing here, so a test hands the
 * screen's onMapReady a GoogleMap over a stand-in of its delegate and reads back what the screen's
 * code asked of it (markers, lines, camera moves, map type) and plays the user's map taps.
 */
public final class MapTestSupport {

    private MapTestSupport() {
    }

    /** One camera move the screen asked for: a point and zoom, or bounds with padding. */
    public static final class Camera {
        /**
         * newLatLng and newLatLngZoom fill target and zoom, and newLatLngBounds fills bounds and
         * padding. The unused pair stays null or 0, so newLatLng leaves zoom at 0f.
         */
        public final LatLng target;
        public final float zoom;
        public final LatLngBounds bounds;
        public final int padding;

        Camera(LatLng target, float zoom, LatLngBounds bounds, int padding) {
            this.target = target;
            this.zoom = zoom;
            this.bounds = bounds;
            this.padding = padding;
        }
    }

    /** One marker on the map: its options and what happened to it. */
    public static final class PlacedMarker {
        public final MarkerOptions options;
        /**
         * Set by the marker proxy's remove and by the map's clear. The entry stays in the markers
         * list, and shownMarkers filters on this flag.
         */
        public boolean removed;
        public boolean infoWindowShown;
        /**
         * The proxy addMarker returned to the screen. tapInfoWindow hands it to the listener, and
         * onMarker compares arguments against it.
         */
        final zzt delegate;

        PlacedMarker(MarkerOptions options, zzt delegate) {
            this.options = options;
            this.delegate = delegate;
        }
    }

    /** One line on the map. */
    public static final class PlacedLine {
        public final PolylineOptions options;
        /**
         * Set by the polyline proxy's remove and by the map's clear. The entry stays in lines.
         */
        public boolean removed;

        PlacedLine(PolylineOptions options) {
            this.options = options;
        }
    }

    /** The stand-in map with the record of what was done to it. */
    public static final class FakeMap {
        public final GoogleMap map;
        /**
         * Entries are appended in call order and never taken out, because removal only flips a
         * flag. A PlacedMarker a test holds therefore stays valid.
         */
        public final List<PlacedMarker> markers = new ArrayList<>();
        public final List<PlacedLine> lines = new ArrayList<>();
        /**
         * One entry per moveCamera or animateCamera call. lastCamera reads the newest one.
         */
        public final List<Camera> cameras = new ArrayList<>();
        public int mapType;
        /**
         * Kept as Object because call finds the method by name. Each is null until the screen
         * registers one, so a tap before that fails inside call on listener.getClass().
         */
        Object mapClickListener;
        Object infoWindowClickListener;
        Object cameraChangeListener;

        FakeMap() {
            // Every call the screen makes on this GoogleMap reaches onMap and changes this
            // FakeMap's state.
            map = new GoogleMap(proxy(IGoogleMapDelegate.class, this::onMap));
        }

        /** The markers still on the map. */
        public List<MarkerOptions> shownMarkers() {
            List<MarkerOptions> shown = new ArrayList<>();
            for (PlacedMarker m : markers) {
                if (!m.removed) {
                    shown.add(m.options);
                }
            }
            return shown;
        }

        /** The lines still on the map. */
        public List<PolylineOptions> shownLines() {
            List<PolylineOptions> shown = new ArrayList<>();
            for (PlacedLine l : lines) {
                if (!l.removed) {
                    shown.add(l.options);
                }
            }
            return shown;
        }

        /**
         * Null when the screen has made no camera call yet.
         */
        public Camera lastCamera() {
            return cameras.isEmpty() ? null : cameras.get(cameras.size() - 1);
        }

        /** The user taps the map at this point. */
        public void tap(LatLng point) throws Exception {
            call(mapClickListener, "onMapClick", point);
        }

        /** The user taps the info window of this marker. */
        public void tapInfoWindow(PlacedMarker marker) throws Exception {
            // Invokes the first public one-argument method named zze on the registered listener,
            // passing the marker's own proxy.
            call(infoWindowClickListener, "zze", marker.delegate);
        }

        /** The user pans the map so that its centre is this point. */
        public void panTo(LatLng target) throws Exception {
            // Only the target is chosen by the caller. The zoom is fixed at 16 with tilt and
            // bearing 0, so a listener that reads the zoom sees 16.
            call(cameraChangeListener, "onCameraChange", new CameraPosition(target, 16f, 0f, 0f));
        }

        /**
         * getMethods includes inherited public methods, and the first one with this name and one
         * parameter wins. setAccessible is needed to invoke a public method declared in a
         * non-public listener class. No match throws IllegalStateException naming the method and
         * the listener.
         */
        private static void call(Object listener, String name, Object arg) throws Exception {
            for (Method m : listener.getClass().getMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == 1) {
                    m.setAccessible(true);
                    m.invoke(listener, arg);
                    return;
                }
            }
            throw new IllegalStateException("no " + name + " on " + listener);
        }

        private Object onMap(Method method, Object[] args) {
            switch (method.getName()) {
                case "addMarker": {
                    // The one-slot array lets the marker handler reach the PlacedMarker. That
                    // object can only be built after the proxy exists, because it takes the proxy
                    // as its delegate.
                    final PlacedMarker[] placed = new PlacedMarker[1];
                    zzt delegate = proxy(zzt.class, (m, a) -> onMarker(placed[0], m, a));
                    placed[0] = new PlacedMarker((MarkerOptions) args[0], delegate);
                    markers.add(placed[0]);
                    return delegate;
                }
                case "addPolyline": {
                    final PlacedLine line = new PlacedLine((PolylineOptions) args[0]);
                    lines.add(line);
                    // The screen only gets remove behaviour from this proxy. Every other polyline
                    // call falls through to proxy's type defaults.
                    return proxy(com.google.android.gms.internal.maps.zzz.class, (m, a) -> {
                        if (m.getName().equals("remove")) {
                            line.removed = true;
                        }
                        return null;
                    });
                }
                case "animateCamera":
                case "moveCamera":
                    // Both calls are recorded the same way, and any duration or callback arguments
                    // are ignored. The cast assumes the update came from newMap's factory
                    // delegate.
                    cameras.add((Camera) ObjectWrapper.unwrap((IObjectWrapper) args[0]));
                    return null;
                case "setMapType":
                    // getMapType below reads this value back. Before any setMapType it is 0.
                    mapType = (Integer) args[0];
                    return null;
                case "getMapType":
                    return mapType;
                case "getUiSettings":
                    // A settings delegate that ignores every call, so UI setting calls on the map
                    // have no effect.
                    return proxy(com.google.android.gms.maps.internal.IUiSettingsDelegate.class, (m, a) -> null);
                case "setOnMapClickListener":
                    mapClickListener = args[0];
                    return null;
                case "setOnInfoWindowClickListener":
                    infoWindowClickListener = args[0];
                    return null;
                case "setOnCameraChangeListener":
                    cameraChangeListener = args[0];
                    return null;
                case "clear":
                    // clear only flags the entries already present. Markers and lines added later
                    // start out not removed.
                    markers.forEach(m -> m.removed = true);
                    lines.forEach(l -> l.removed = true);
                    return null;
                default:
                    // Any other map call answers null, and proxy turns that into the default for
                    // the return type.
                    return null;
            }
        }

        /**
         * The getters answer from the MarkerOptions given to addMarker, so position, title and
         * snippet read back exactly as added.
         */
        private Object onMarker(PlacedMarker marker, Method method, Object[] args) {
            switch (method.getName()) {
                case "remove":
                    marker.removed = true;
                    return null;
                case "showInfoWindow":
                    marker.infoWindowShown = true;
                    return null;
                case "getPosition":
                    return marker.options.getPosition();
                case "getTitle":
                    return marker.options.getTitle();
                case "getSnippet":
                    return marker.options.getSnippet();
                case "zzj":
                    // With no arguments this returns the PlacedMarker's identity hash. With one
                    // argument it is true only when that argument is this marker's own proxy, so
                    // another marker's proxy gives false.
                    return args == null ? System.identityHashCode(marker) : Boolean.valueOf(args[0] == marker.delegate);
                default:
                    return null;
            }
        }
    }

    /** A new stand-in map; also gives CameraUpdateFactory and BitmapDescriptorFactory their delegates. */
    public static FakeMap newMap() {
        // The delegate is set statically, so each newMap replaces the one from an earlier call.
        // Every update is a wrapped Camera: newLatLngZoom(p, 16f) gives target p, zoom 16, no
        // bounds and padding 0. Unknown factory methods give an all-empty Camera.
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, (m, a) -> {
            switch (m.getName()) {
                case "newLatLngZoom":
                    return ObjectWrapper.wrap(new Camera((LatLng) a[0], (Float) a[1], null, 0));
                case "newLatLng":
                    return ObjectWrapper.wrap(new Camera((LatLng) a[0], 0f, null, 0));
                case "newLatLngBounds":
                    return ObjectWrapper.wrap(new Camera(null, 0f, (LatLngBounds) a[0], (Integer) a[1]));
                default:
                    return ObjectWrapper.wrap(new Camera(null, 0f, null, 0));
            }
        }));
        // Each descriptor wraps the call's first argument, or null for calls without arguments.
        BitmapDescriptorFactory.zza(proxy(zze.class, (m, a) -> ObjectWrapper.wrap(a == null ? null : a[0])));
        return new FakeMap();
    }

    /**
     * Works like InvocationHandler without the proxy argument. A null answer asks proxy for the
     * return type's default.
     */
    private interface Answer {
        Object answer(Method method, Object[] args) throws Throwable;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Answer answer) {
        // Object methods are answered here so proxies can be compared and hashed. equals is
        // identity, hashCode is the identity hash, and toString names the interface.
        InvocationHandler handler = (self, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return self == args[0];
                    case "hashCode":
                        return System.identityHashCode(self);
                    default:
                        return type.getSimpleName() + " stand-in";
                }
            }
            Object result = answer.answer(method, args);
            if (result != null) {
                return result;
            }
            // Returning null for a primitive return type would make the Proxy call throw. So
            // boolean, int and float get false, 0 and 0f, an IObjectWrapper return gets an empty
            // wrapper, and other types stay null.
            Class<?> r = method.getReturnType();
            if (r == boolean.class) {
                return false;
            } else if (r == int.class) {
                return 0;
            } else if (r == float.class) {
                return 0f;
            } else if (r == IObjectWrapper.class) {
                return ObjectWrapper.wrap(null);
            }
            return null;
        };
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }
}
