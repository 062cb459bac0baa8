package locationapi;

import com.google.android.gms.common.Feature;

/**
 * Features of the location service that LocationClient checks before using the newer calls.
 */
public final class LocationFeatures {
   public static final Feature CURRENT_LOCATION = new Feature("current_location", 1L);
   public static final Feature REQUESTING_UPDATES_CALLBACK = new Feature("requesting_updates_callback", 1L);
   public static final Feature[] ALL_FEATURES = {CURRENT_LOCATION, REQUESTING_UPDATES_CALLBACK};

   private LocationFeatures() {
   }
}
