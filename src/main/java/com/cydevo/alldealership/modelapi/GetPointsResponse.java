package com.cydevo.alldealership.modelapi;

import java.util.ArrayList;

import com.cydevo.alldealership.model.PointsDetailsData;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the points requests, parsed by Gson.
 */
public class GetPointsResponse {

    @SerializedName("Status")
    private String status;
    @SerializedName("Message")
    private String message;
    @SerializedName("Header")
    private String header;
    @SerializedName("PointsList")
    private ArrayList<PointsDetailsData> pointsList;

    /**
     * Leaves every field at its default until set or filled by Gson.
     */
    public GetPointsResponse() {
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

    public ArrayList<PointsDetailsData> getPointsList() {
        return pointsList;
    }
}
