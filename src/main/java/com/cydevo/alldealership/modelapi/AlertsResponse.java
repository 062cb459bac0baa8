package com.cydevo.alldealership.modelapi;

import java.util.ArrayList;

import com.cydevo.alldealership.model.AlertsData;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the fired-alerts request, parsed by Gson.
 */
public class AlertsResponse {

    @SerializedName("Status")
    private String status;
    @SerializedName("Message")
    private String message;
    @SerializedName("AlertList")
    private ArrayList<AlertsData> alertList;

    /**
     * Leaves every field at its default until set or filled by Gson.
     */
    public AlertsResponse() {
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<AlertsData> getAlertList() {
        return alertList;
    }
}
