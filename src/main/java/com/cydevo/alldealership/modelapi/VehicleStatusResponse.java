package com.cydevo.alldealership.modelapi;

import java.util.ArrayList;

import com.cydevo.alldealership.model.VehicleStatusData;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the vehicle status request, parsed by Gson.
 */
public class VehicleStatusResponse {

    @SerializedName("Status")
    private String status;
    @SerializedName("Message")
    private String message;
    @SerializedName("VehicleStatusList")
    private ArrayList<VehicleStatusData> vehicleStatusList;

    /**
     * Leaves every field at its default until set or filled by Gson.
     */
    public VehicleStatusResponse() {
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<VehicleStatusData> getVehicleStatusList() {
        return vehicleStatusList;
    }
}
