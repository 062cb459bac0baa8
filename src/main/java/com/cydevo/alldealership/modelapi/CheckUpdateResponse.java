package com.cydevo.alldealership.modelapi;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the update check, parsed by Gson: the version of the published data files and the
 * names of the files to fetch (an empty list means the whole update archive).
 */
public class CheckUpdateResponse {

    @SerializedName("ItemList")
    private ArrayList<VersionData> itemList;
    @SerializedName("FileList")
    private ArrayList<String> fileList;

    public ArrayList<VersionData> getItemList() {
        return itemList;
    }

    public ArrayList<String> getFileList() {
        return fileList;
    }

    /**
     * An entry of ItemList. VersionNumber is a whole number written as a string.
     */
    public static class VersionData {

        @SerializedName("VersionNumber")
        private String versionNumber;

        public String getVersionNumber() {
            return versionNumber;
        }
    }
}
