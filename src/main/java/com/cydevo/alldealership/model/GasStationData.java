package com.cydevo.alldealership.model;

import com.google.gson.annotations.SerializedName;

/**
 * A nearby station, parsed by Gson. Lat and Lng are strings, as the map screen reads them.
 */
public class GasStationData {

    @SerializedName("Lat")
    private String lat;
    @SerializedName("Lng")
    private String lng;
    @SerializedName("Station")
    private String station;

    /**
     * Leaves every field at its default until set or filled by Gson.
     */
    public GasStationData() {
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getStation() {
        return station;
    }
}
