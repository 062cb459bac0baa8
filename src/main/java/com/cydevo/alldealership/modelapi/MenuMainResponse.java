package com.cydevo.alldealership.modelapi;

import java.util.ArrayList;

import com.cydevo.alldealership.model.ItemData;

import com.google.gson.annotations.SerializedName;

/**
 * Content of the main menu file, parsed by Gson: the centre banner items and the menu items.
 */
public class MenuMainResponse {

    @SerializedName("CenterItemList")
    private ArrayList<ItemData> centerItemList;
    @SerializedName("MenuItemList")
    private ArrayList<ItemData> menuItemList;

    /**
     * Leaves every field at its default until set or filled by Gson.
     */
    public MenuMainResponse() {
    }

    public ArrayList<ItemData> getCenterItemList() {
        return centerItemList;
    }

    public ArrayList<ItemData> getMenuItemList() {
        return menuItemList;
    }
}
