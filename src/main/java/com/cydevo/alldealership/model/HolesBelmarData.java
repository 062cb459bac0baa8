package com.cydevo.alldealership.model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * A golf map point (a hole, a pin or a path point), parsed by Gson from the holes file. An item
 * holds its hole, pin and path points as lists of the same shape.
 */
public class HolesBelmarData {

    @SerializedName("Title")
    private String title;
    @SerializedName("Lat")
    private double lat;
    @SerializedName("Lon")
    private double lon;
    @SerializedName("Icon")
    private String icon;
    @SerializedName("Hole")
    private ArrayList<HolesBelmarData> hole;
    @SerializedName("Pin")
    private ArrayList<HolesBelmarData> pin;
    @SerializedName("Path")
    private ArrayList<HolesBelmarData> path;

    /**
     * Leaves every field at its default until set or filled by Gson.
     */
    public HolesBelmarData() {
    }

    public String getTitle() {
        return title;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getIcon() {
        return icon;
    }

    public ArrayList<HolesBelmarData> getHole() {
        return hole;
    }

    public ArrayList<HolesBelmarData> getPin() {
        return pin;
    }

    public ArrayList<HolesBelmarData> getPath() {
        return path;
    }
}
