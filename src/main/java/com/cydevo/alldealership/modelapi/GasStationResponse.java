package com.cydevo.alldealership.modelapi;

import java.util.ArrayList;

import com.cydevo.alldealership.model.GasStationData;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the nearby-stations request, parsed by Gson.
 */
public class GasStationResponse {

    @SerializedName("StationsList")
    private ArrayList<GasStationData> stationsList;

    /**
     * Leaves every field at its default until set or filled by Gson.
     */
    public GasStationResponse() {
    }

    public ArrayList<GasStationData> getStationsList() {
        return stationsList;
    }
}
