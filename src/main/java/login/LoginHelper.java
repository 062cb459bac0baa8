/*
 * Signs the customer in again with the password saved for this app id. login reads that password,
 * builds the sign-in URL and sends it through ApiRequest with this object as the listener.
 * onApiResponse then runs on the main thread and either stores the customer data and opens
 * MyCarActivity, or calls onSignInRequired. The context given to login is kept in a field for that
 * answer, so login must run before any response arrives.
 */
package login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cydevo.alldealership.AppController;
import com.cydevo.alldealership.activities.dashboard.BaseActivity;
import com.cydevo.alldealership.activities.mycar.MyCarActivity;
import com.cydevo.alldealership.model.CarDetailsData;
import com.cydevo.alldealership.modelapi.SignInResponse;

import java.util.ArrayList;

import config.AppConfig;
import errors.ApiError;
import listeners.ApiResponseListener;
import network.ApiRequest;
import prefs.PrefsStore;
import retrofit2.Response;
import utils.AppUtils;
import utils.CarListStore;
import utils.ListUtils;

/**
 * Signs the saved customer in again with the stored e-mail and password (the sign-in call of the
 * sign-in screens). On success the customer and car list are stored as at sign-in and the car
 * screen opens; without a stored password, or when the sign-in fails, the listener is told that the
 * customer must sign in.
 */
public class LoginHelper implements ApiResponseListener {

    public interface Listener {
        /**
         * Called whenever the automatic sign-in cannot finish.
         */
        void onSignInRequired();
    }

    private final Listener listener;
    /**
     * Each login call sets this field, and the answer uses it; a second login before the first
     * answer arrives replaces it.
     */
    private Context context;

    public LoginHelper(Listener listener) {
        this.listener = listener;
    }

    public void login(String username, Context context) {
        this.context = context;
        int appSpecificId = AppConfig.config.getAppSpecificId();
        // The password is kept per app id; for example, it is stored under LOGIN_PASSWORD_5 when
        // getAppSpecificId returns 5.
        String password = (String) PrefsStore.get(context, "LOGIN_PASSWORD_" + appSpecificId, null, PrefsStore.PrefType.STRING);
        if (password == null) {
            listener.onSignInRequired();
            return;
        }
        // Both values are trimmed and URI-encoded, and the whole URL passes through
        // BaseActivity.updateUrl before it is sent.
        String url = BaseActivity.updateUrl("https://api.dealerportal.example/app/v1/Feedlogin.aspx?t=login&e="
                + Uri.encode(username.trim()) + "&pw=" + Uri.encode(password.trim()) + "&a=SERVERID", context);
        new ApiRequest().execute(AppController.getInstance().getApiService().myCarSignIn(url),
                null, AppUtils.RequestType.MY_CAR_SIGN_IN, this);
    }

    @Override
    public void onApiResponse(int status, Response response, AppUtils.RequestType requestType, ApiError error) {
        if (status == 1) {
            SignInResponse signInResponse = (SignInResponse) response.body();
            // A success status with an empty car list still counts as a failure, since the
            // customer fields are read from the first car.
            if ("success".equalsIgnoreCase(signInResponse.getStatus()) && ListUtils.isNotEmpty(signInResponse.getCarList())) {
                int appSpecificId = AppConfig.config.getAppSpecificId();
                ArrayList<CarDetailsData> cars = signInResponse.getCarList();
                PrefsStore.put(context, "POINT_RESPONSE_" + appSpecificId, signInResponse.getStatus(), PrefsStore.PrefType.STRING);
                PrefsStore.put(context, "CUSTOMER_NAME", cars.get(0).getCustomerName(), PrefsStore.PrefType.STRING);
                PrefsStore.put(context, "CUSTOMER_ID", cars.get(0).getCustomerID(), PrefsStore.PrefType.STRING);
                PrefsStore.put(context, "PROGRAM_NAME", cars.get(0).getProgramName(), PrefsStore.PrefType.STRING);
                CarListStore.save(context, cars);
                context.startActivity(new Intent(context, MyCarActivity.class));
                return;
            }
        }
        // Reached for a status other than 1, for a body that is not a success, or for an empty car
        // list.
        listener.onSignInRequired();
    }
}
