package com.cydevo.alldealership.modelapi;

import java.util.ArrayList;

import com.cydevo.alldealership.model.ItemData;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the golf banner request, parsed by Gson.
 */
public class GolfBannerDataResponse {

    @SerializedName("ItemList")
    private ArrayList<ItemData> itemList;

    /**
     * Leaves every field at its default until set or filled by Gson.
     */
    public GolfBannerDataResponse() {
    }

    public ArrayList<ItemData> getItemList() {
        return itemList;
    }
}
