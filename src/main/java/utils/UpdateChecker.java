package utils;

import com.cydevo.alldealership.AppController;

import listeners.ApiResponseListener;
import network.ApiRequest;

/**
 * Asks the update server for the app's _update.json (latest data version and file list); the
 * listener gets the answer as CHECK_FOR_UPDATES with a CheckUpdateResponse body.
 */
public class UpdateChecker {

    public void check(ApiResponseListener listener, String packageName) {
        String url = "https://iteamhq.com/release/dynamic/" + packageName + "/_update.json";
        new ApiRequest().execute(AppController.getInstance().getApiService().checkForUpdates(url),
                null, AppUtils.RequestType.CHECK_FOR_UPDATES, listener);
    }
}
