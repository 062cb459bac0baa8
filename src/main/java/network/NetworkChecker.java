/*
 * Reports whether the device has a connected active network, through one shared instance.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {

    private static final NetworkChecker instance = new NetworkChecker();

    public static NetworkChecker getInstance() {
        return instance;
    }

    public boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the result is null, which counts as offline.
        return info != null && info.isConnected();
    }
}
