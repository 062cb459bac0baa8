package locationapi;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import fusedlocation.LocationClient;

/**
 * Finds the LocationClient a GoogleApiClient holds: the one its Api registered under CLIENT_KEY.
 */
public final class LocationClients {
   public static final Api.ClientKey<LocationClient> CLIENT_KEY = new Api.ClientKey<>();

   private LocationClients() {
   }

   public static LocationClient getClient(GoogleApiClient client) {
      return client.getClient(CLIENT_KEY);
   }
}
