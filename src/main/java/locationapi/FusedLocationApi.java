package locationapi;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Location lookups made through a GoogleApiClient that holds the LocationClients.API client.
 */
public interface FusedLocationApi {
   Location getLocation(GoogleApiClient client);
}
