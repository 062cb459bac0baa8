package listeners;

import errors.ApiError;
import retrofit2.Response;
import utils.AppUtils;

/**
 * Answer of a request sent through network.ApiRequest, delivered on the main thread. status 1 =
 * success (response.body() is the request's response class); any other status is a failure.
 */
public interface ApiResponseListener {

    void onApiResponse(int status, Response response, AppUtils.RequestType requestType, ApiError error);
}
