package com.cydevo.alldealership.modelapi;

import java.util.ArrayList;

import com.cydevo.alldealership.model.MakesData;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the inventory styles request, parsed by Gson.
 */
public class MakeModelResponse {

    @SerializedName("MakesDataList")
    private ArrayList<MakesData> makesDataList;

    /**
     * Leaves every field at its default until set or filled by Gson.
     */
    public MakeModelResponse() {
    }

    public ArrayList<MakesData> getMakesDataList() {
        return makesDataList;
    }
}
