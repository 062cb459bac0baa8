package com.cydevo.alldealership.modelapi;

import java.util.ArrayList;

import com.cydevo.alldealership.model.CarDetailsData;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the validation-code request, parsed by Gson.
 */
public class RegistrationResponse {

    @SerializedName("Status")
    private String status;
    @SerializedName("Token")
    private String token;
    @SerializedName("CarList")
    private ArrayList<CarDetailsData> carList;

    /**
     * Leaves every field at its default until set or filled by Gson.
     */
    public RegistrationResponse() {
    }

    public String getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public ArrayList<CarDetailsData> getCarList() {
        return carList;
    }
}
