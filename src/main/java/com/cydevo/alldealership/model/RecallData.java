package com.cydevo.alldealership.model;

import com.google.gson.annotations.SerializedName;

/**
 * A row of the service history feed, parsed by Gson.
 */
public class RecallData {

    @SerializedName("Title")
    private String title;
    @SerializedName("ShowIconType")
    private String showIconType;

    /**
     * Leaves every field at its default until set or filled by Gson.
     */
    public RecallData() {
    }

    public String getTitle() {
        return title;
    }

    public String getShowIconType() {
        return showIconType;
    }
}
