package com.cydevo.alldealership.modelapi;

import java.util.ArrayList;

import com.cydevo.alldealership.model.CarDetailsData;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the sign-in request, parsed by Gson.
 */
public class SignInResponse {

    @SerializedName("Status")
    private String status;
    @SerializedName("Message")
    private String message;
    @SerializedName("Header")
    private String header;
    @SerializedName("CarList")
    private ArrayList<CarDetailsData> carList;

    /**
     * Leaves every field at its default until set or filled by Gson.
     */
    public SignInResponse() {
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getHeader() {
        return header;
    }

    public ArrayList<CarDetailsData> getCarList() {
        return carList;
    }
}
