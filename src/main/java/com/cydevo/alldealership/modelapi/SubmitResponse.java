package com.cydevo.alldealership.modelapi;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the accident report submission, parsed by Gson. Response is "success" on success.
 */
public class SubmitResponse {

    @SerializedName("Response")
    private String response;
    @SerializedName("Message")
    private String message;

    /**
     * Leaves every field at its default until set or filled by Gson.
     */
    public SubmitResponse() {
    }

    public String getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }
}
