package com.cydevo.alldealership.model;

import com.google.gson.annotations.SerializedName;

/**
 * A fence alert of the connected car, parsed by Gson. AlertType is "INSTANT" or "HOME".
 */
public class ManageAlertsData {

    @SerializedName("AlertType")
    private String alertType;

    /**
     * Leaves every field at its default until set or filled by Gson.
     */
    public ManageAlertsData() {
    }

    public String getAlertType() {
        return alertType;
    }
}
