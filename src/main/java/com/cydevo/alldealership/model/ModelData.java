package com.cydevo.alldealership.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A model of a make, parsed by Gson and handed back by the item picker as a Parcelable.
 */
public class ModelData implements Parcelable {

    @SerializedName("Title")
    private String title;

    /**
     * Leaves every field at its default until set or filled by Gson.
     */
    public ModelData() {
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order must match the read order in ModelData(Parcel).
        parcel.writeString(title);
    }

    protected ModelData(Parcel in) {
        title = in.readString();
    }

    /**
     * Parcelable needs this public static field named CREATOR to rebuild instances.
     */
    public static final Creator<ModelData> CREATOR = new Creator<ModelData>() {
        @Override
        public ModelData createFromParcel(Parcel in) {
            return new ModelData(in);
        }

        @Override
        public ModelData[] newArray(int size) {
            return new ModelData[size];
        }
    };
}
