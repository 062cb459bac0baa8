package com.cydevo.alldealership.modelapi;

import java.util.ArrayList;

import com.cydevo.alldealership.model.ManageAlertsData;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the fence alerts request, parsed by Gson.
 */
public class ManageAlertsResponse {

    @SerializedName("Status")
    private String status;
    @SerializedName("Message")
    private String message;
    @SerializedName("ManageAlert")
    private ArrayList<ManageAlertsData> manageAlert;

    /**
     * Leaves every field at its default until set or filled by Gson.
     */
    public ManageAlertsResponse() {
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ManageAlertsData> getManageAlert() {
        return manageAlert;
    }
}
