package com.cydevo.alldealership.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * A make with its models, parsed by Gson from the makes file or the inventory styles and handed
 * to the item picker as a Parcelable.
 */
public class MakesData implements Parcelable {

    @SerializedName("Title")
    private String title;
    @SerializedName("ModelList")
    private ArrayList<ModelData> modelList;

    /**
     * Leaves every field at its default until set or filled by Gson.
     */
    public MakesData() {
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<ModelData> getModelList() {
        return modelList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order must match the read order in MakesData(Parcel).
        parcel.writeString(title);
        parcel.writeTypedList(modelList);
    }

    protected MakesData(Parcel in) {
        title = in.readString();
        modelList = in.createTypedArrayList(ModelData.CREATOR);
    }

    /**
     * Parcelable needs this public static field named CREATOR to rebuild instances.
     */
    public static final Creator<MakesData> CREATOR = new Creator<MakesData>() {
        @Override
        public MakesData createFromParcel(Parcel in) {
            return new MakesData(in);
        }

        @Override
        public MakesData[] newArray(int size) {
            return new MakesData[size];
        }
    };
}
