package com.cydevo.alldealership.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to the set-password request, parsed by Gson.
 */
public class ResponseModel {

    @SerializedName("Message")
    private String message;

    /**
     * Leaves every field at its default until set or filled by Gson.
     */
    public ResponseModel() {
    }

    public String getMessage() {
        return message;
    }
}
