package com.cydevo.alldealership.modelapi;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the registration, code-check and password requests, parsed by Gson. ErrorCode 0
 * means success.
 */
public class ForgotPasswordApiResponse {

    @SerializedName("ErrorCode")
    private int errorCode;
    @SerializedName("ErrorMessage")
    private String errorMessage;
    @SerializedName("Token")
    private String token;

    /**
     * Leaves every field at its default until set or filled by Gson.
     */
    public ForgotPasswordApiResponse() {
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getToken() {
        return token;
    }
}
