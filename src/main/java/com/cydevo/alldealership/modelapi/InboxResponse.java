package com.cydevo.alldealership.modelapi;

import java.util.ArrayList;

import com.cydevo.alldealership.model.ItemData;

import com.google.gson.annotations.SerializedName;

/**
 * The preferred-dealer list (all locations of the dealer group and their popups), parsed by Gson
 * from the server reply or from MenuPreferredDealer.json, and saved back to that file.
 */
public class InboxResponse {

    @SerializedName("InboxList")
    private ArrayList<ItemData> inboxList;
    @SerializedName("PopupItemList")
    private ArrayList<ItemData> popupItemList;

    /**
     * Leaves every field at its default until set or filled by Gson.
     */
    public InboxResponse() {
    }

    public ArrayList<ItemData> getInboxList() {
        return inboxList;
    }

    public ArrayList<ItemData> getPopupItemList() {
        return popupItemList;
    }
}
