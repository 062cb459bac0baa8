package com.cydevo.alldealership.activities.station;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.cydevo.alldealership.AppTestSupport;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.IGmsCallbacks;
import com.google.android.gms.common.internal.IGmsServiceBroker;
import com.google.android.gms.location.LocationServices;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

/**
 * The device's last position as a screen's GoogleApiClient gets it. The position is the one Robolectric's
 * LocationManager holds; Play services' location service, which these machines lack, is stood in for by a
 * binder that answers the last-location call (transaction 21 of IGoogleLocationManagerService) with it.
 * GoogleApiClient.connect() stops at the Play services availability check, so the screen's location
 * client is connected to the stand-in directly; calling the screen's onConnected is then the test's part.
 */
final class DevicePosition {

    private static final String SERVICE = "com.google.android.gms.location.internal.IGoogleLocationManagerService";
    private static final int GET_LAST_LOCATION = 21;

    private static BaseGmsClient<?> client;

    private DevicePosition() {
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Sets the device's last known position. */
    static void set(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Connects the location client of the activity's "apiClient" to the stand-in service. */
    static void connect(Activity activity) throws Exception {
        Class<?> screen = activity.getClass();
        while (!hasApiClient(screen)) {
            screen = screen.getSuperclass();
        }
        Field field = screen.getDeclaredField("apiClient");
        field.setAccessible(true);
        GoogleApiClient apiClient = (GoogleApiClient) field.get(activity);

        final Binder service = new Binder() {
            {
                // no local interface: the client reaches it through its own proxy, as a remote service
                attachInterface(null, SERVICE);
            }

            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                if (code != GET_LAST_LOCATION) {
                    return super.onTransact(code, data, reply, flags);
                }
                data.enforceInterface(SERVICE);
                Location location = locationManager().getLastKnownLocation(LocationManager.GPS_PROVIDER);
                reply.writeNoException();
                if (location == null) {
                    reply.writeInt(0);
                } else {
                    reply.writeInt(1);
                    location.writeToParcel(reply, 0);
                }
                return true;
            }
        };
        IGmsServiceBroker.Stub broker = new IGmsServiceBroker.Stub() {
            @Override
            public void getService(IGmsCallbacks callbacks, GetServiceRequest request) throws RemoteException {
                callbacks.onPostInitComplete(0, service, null);
            }
        };
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.google.android.gms", "LocationService"), broker);

        @SuppressWarnings({"unchecked", "rawtypes"})
        Api.Client apiLocationClient = apiClient.getClient((Api.AnyClientKey) LocationServices.API.getClientKey());
        final BaseGmsClient<?> locationClient = (BaseGmsClient<?>) apiLocationClient;
        client = locationClient;
        locationClient.connect(result -> locationClient.getRemoteService(null, Collections.<com.google.android.gms.common.api.Scope>emptySet()));
        if (!AppTestSupport.waitFor(locationClient::isConnected)) {
            throw new AssertionError("location client not connected");
        }
    }

    private static boolean hasApiClient(Class<?> screen) {
        for (Field field : screen.getDeclaredFields()) {
            if (field.getName().equals("apiClient")) {
                return true;
            }
        }
        return false;
    }

    /** Play services keeps a binding for some seconds after its client goes: drop it so the next test binds its own. */
    static void disconnect() {
        if (client != null) {
            client.disconnect();
            client = null;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        }
    }
}
