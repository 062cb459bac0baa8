package network;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import errors.ApiError;
import listeners.ApiResponseListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.AppUtils;

/**
 * Sends a Retrofit call and hands the answer to the listener on the main thread: status 1 with the
 * response when it succeeded with a body, 0 with the response for any other HTTP answer, -1 with
 * no response when the request failed.
 */
public class ApiRequest {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @SuppressWarnings("unchecked")
    public void execute(Call<?> call, Object extra, final AppUtils.RequestType requestType, final ApiResponseListener listener) {
        ((Call<Object>) call).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.isSuccessful() && response.body() != null) {
                    deliver(listener, 1, response, requestType, null);
                } else {
                    deliver(listener, 0, response, requestType, new ApiError(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                deliver(listener, -1, null, requestType, new ApiError(-1, t.getMessage()));
            }
        });
    }

    private void deliver(final ApiResponseListener listener, final int status, final Response response,
                         final AppUtils.RequestType requestType, final ApiError error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A screen closed in the meantime gets no answer
                if (listener instanceof Activity && ((Activity) listener).isDestroyed()) {
                    return;
                }
                listener.onApiResponse(status, response, requestType, error);
            }
        });
    }
}
