package com.cydevo.alldealership.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A scanned code's page: its title and url, and the date it was saved as a favourite. Passed to
 * the scanner web page as a Parcelable under OBJECT and kept in the favourites list with Gson.
 */
public class ScannerData implements Parcelable {

    @SerializedName("Title")
    private String title;
    @SerializedName("Url")
    private String url;
    @SerializedName("Date")
    private String date;

    public ScannerData(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order must match the read order in ScannerData(Parcel).
        parcel.writeString(title);
        parcel.writeString(url);
        parcel.writeString(date);
    }

    protected ScannerData(Parcel in) {
        title = in.readString();
        url = in.readString();
        date = in.readString();
    }

    /**
     * Parcelable needs this public static field named CREATOR to rebuild instances.
     */
    public static final Creator<ScannerData> CREATOR = new Creator<ScannerData>() {
        @Override
        public ScannerData createFromParcel(Parcel in) {
            return new ScannerData(in);
        }

        @Override
        public ScannerData[] newArray(int size) {
            return new ScannerData[size];
        }
    };
}
