package com.cydevo.alldealership.modelapi;

import java.util.ArrayList;

import com.cydevo.alldealership.model.SearchCarData;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the inventory request, parsed by Gson.
 */
public class SearchCarResponse {

    @SerializedName("InventoryList")
    private ArrayList<SearchCarData> inventoryList;

    /**
     * Leaves every field at its default until set or filled by Gson.
     */
    public SearchCarResponse() {
    }

    public ArrayList<SearchCarData> getInventoryList() {
        return inventoryList;
    }
}
