package com.cydevo.alldealership.modelapi;

import java.util.ArrayList;

import com.cydevo.alldealership.model.RecallData;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the service history feed (the menu item's feed URL), parsed by Gson.
 */
public class RecallResponse {

    @SerializedName("ItemList")
    private ArrayList<RecallData> itemList;

    /**
     * Leaves every field at its default until set or filled by Gson.
     */
    public RecallResponse() {
    }

    public ArrayList<RecallData> getItemList() {
        return itemList;
    }
}
