package com.cydevo.alldealership.modelapi;

import java.util.ArrayList;

import com.cydevo.alldealership.model.HolesBelmarData;

import com.google.gson.annotations.SerializedName;

/**
 * Content of the golf holes file, parsed by Gson.
 */
public class HolesBelmarResponse {

    @SerializedName("Items")
    private ArrayList<HolesBelmarData> items;

    /**
     * Leaves every field at its default until set or filled by Gson.
     */
    public HolesBelmarResponse() {
    }

    public ArrayList<HolesBelmarData> getItems() {
        return items;
    }
}
