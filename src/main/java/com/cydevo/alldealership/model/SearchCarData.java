/*
 * Carries one inventory car as eight strings, filled by Gson from the annotated keys and rebuilt
 * on the receiving screen through CREATOR. writeToParcel and the Parcel constructor move the same
 * fields in the same order, condition first and photos last. Each getter returns its field
 * unchanged, which is null when the key was absent.
 */
package com.cydevo.alldealership.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * An inventory car, parsed by Gson and passed to the car screen as a Parcelable under carData.
 * Photos is a comma-separated list of image URLs.
 */
public class SearchCarData implements Parcelable {

    /**
     * All fields are strings, Year and Price included, so values are kept as text and are not
     * parsed as numbers.
     */
    @SerializedName("Condition")
    private String condition;
    @SerializedName("Make")
    private String make;
    @SerializedName("Model")
    private String model;
    @SerializedName("Year")
    private String year;
    @SerializedName("EngineType")
    private String engineType;
    @SerializedName("Vin")
    private String vin;
    @SerializedName("Price")
    private String price;
    @SerializedName("Photos")
    private String photos;

    /**
     * Leaves every field at its default until set or filled by Gson.
     */
    public SearchCarData() {
    }

    public String getCondition() {
        return condition;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getYear() {
        return year;
    }

    public String getEngineType() {
        return engineType;
    }

    public String getVin() {
        return vin;
    }

    public String getPrice() {
        return price;
    }

    public String getPhotos() {
        return photos;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order must match the read order in SearchCarData(Parcel).
        parcel.writeString(condition);
        parcel.writeString(make);
        parcel.writeString(model);
        parcel.writeString(year);
        parcel.writeString(engineType);
        parcel.writeString(vin);
        parcel.writeString(price);
        parcel.writeString(photos);
    }

    /**
     * Reads the eight strings in writeToParcel's order; a new field has to go at the same position
     * in both, or every later field shifts by one.
     */
    protected SearchCarData(Parcel in) {
        condition = in.readString();
        make = in.readString();
        model = in.readString();
        year = in.readString();
        engineType = in.readString();
        vin = in.readString();
        price = in.readString();
        photos = in.readString();
    }

    /**
     * Android finds the unmarshalling creator through this public static final field by its name,
     * CREATOR.
     */
    public static final Creator<SearchCarData> CREATOR = new Creator<SearchCarData>() {
        @Override
        public SearchCarData createFromParcel(Parcel in) {
            return new SearchCarData(in);
        }

        @Override
        public SearchCarData[] newArray(int size) {
            // Returns an array of nulls for the Parcel code to fill.
            return new SearchCarData[size];
        }
    };
}
