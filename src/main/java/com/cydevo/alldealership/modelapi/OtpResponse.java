package com.cydevo.alldealership.modelapi;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the autoguard registration, parsed by Gson.
 */
public class OtpResponse {

    @SerializedName("MessageTxt")
    private String messageTxt;

    /**
     * Leaves every field at its default until set or filled by Gson.
     */
    public OtpResponse() {
    }

    public String getMessageTxt() {
        return messageTxt;
    }
}
