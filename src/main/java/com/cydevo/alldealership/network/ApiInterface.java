package com.cydevo.alldealership.network;

import com.cydevo.alldealership.model.ResponseModel;
import com.cydevo.alldealership.modelapi.AlertsResponse;
import com.cydevo.alldealership.modelapi.CheckUpdateResponse;
import com.cydevo.alldealership.modelapi.ForgotPasswordApiResponse;
import com.cydevo.alldealership.modelapi.GasStationResponse;
import com.cydevo.alldealership.modelapi.GetPointsResponse;
import com.cydevo.alldealership.modelapi.GolfBannerDataResponse;
import com.cydevo.alldealership.modelapi.InboxResponse;
import com.cydevo.alldealership.modelapi.MakeModelResponse;
import com.cydevo.alldealership.modelapi.ManageAlertsResponse;
import com.cydevo.alldealership.modelapi.RecallResponse;
import com.cydevo.alldealership.modelapi.OtpResponse;
import com.cydevo.alldealership.modelapi.RegistrationResponse;
import com.cydevo.alldealership.modelapi.SearchCarResponse;
import com.cydevo.alldealership.modelapi.SignInResponse;
import com.cydevo.alldealership.modelapi.SubmitResponse;
import com.cydevo.alldealership.modelapi.VehicleStatusResponse;
import com.google.gson.JsonObject;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The app's server calls (Retrofit). Each takes the full URL as the caller builds it, with its
 * parameters already in the query; only postNewForm uses a path relative to its own base URL.
 */
public interface ApiInterface {

    // Update check: the latest data version and the files to fetch
    @GET
    Call<CheckUpdateResponse> checkForUpdates(@Url String url);

    // The update archive; the caller executes it synchronously and ignores the body
    @GET
    Call<ResponseBody> downloadUpdate(@Url String url);

    @GET
    Call<InboxResponse> getMenuPreferredDealers(@Url String url);

    @GET
    Call<GolfBannerDataResponse> fetchGolfBannerData(@Url String url);

    @GET
    Call<SignInResponse> myCarSignIn(@Url String url);

    @GET
    Call<ForgotPasswordApiResponse> myCarSignUp(@Url String url);

    @GET
    Call<ForgotPasswordApiResponse> myCarForgotPassword(@Url String url);

    // The token and password are in the URL as well; they also travel as headers
    @GET
    Call<ForgotPasswordApiResponse> myCarSetNewPassword(@Header("token") String token, @Header("password") String password, @Url String url);

    @GET
    Call<RegistrationResponse> myCarSignUpOtp(@Url String url);

    @GET
    Call<OtpResponse> agRegister(@Url String url);

    // The map (Email, Token, Password) is sent as a JSON object body
    @POST
    Call<ResponseModel> postOtpResponse(@Url String url, @Body HashMap<String, String> body);

    @GET
    Call<GetPointsResponse> myLoyaltyPoints(@Url String url);

    @GET
    Call<GasStationResponse> fetchGasStation(@Url String url);

    @GET
    Call<MakeModelResponse> myCarMakeModel(@Url String url);

    @GET
    Call<SearchCarResponse> myCarSearchModel(@Url String url);

    @GET
    Call<ResponseBody> addServiceHistory(@Url String url);

    // Service history feed of a menu item (its url already expanded)
    @GET
    Call<RecallResponse> getServiceHistory(@Url String url);

    @GET
    Call<AlertsResponse> alertInfo(@Url String url);

    @GET
    Call<ManageAlertsResponse> manageAlertInfo(@Url String url);

    @GET
    Call<ResponseBody> setGeoFenceInfo(@Url String url);

    @GET
    Call<VehicleStatusResponse> myVehicleStatus(@Url String url);

    // Accident report claim, on the claims web service's own base URL
    @POST("submit")
    Call<SubmitResponse> postNewForm(@Header("Content-Type") String contentType, @Body JsonObject body);
}
