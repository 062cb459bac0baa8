/*
 * Holds one alert as six strings that Gson fills from the keys in the SerializedName annotations
 * and that Parcelable carries between Android components. writeToParcel and the Parcel constructor
 * must keep the same field order, from id to icon, because a Parcel is read back by position.
 */
package com.cydevo.alldealership.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AlertsData implements Parcelable {

    @SerializedName("AlertID")
    private String alertID;
    @SerializedName("AlertType")
    private String alertType;
    @SerializedName("AlertTitle")
    private String alertTitle;
    @SerializedName("AlertFiredLabel")
    private String alertFiredLabel;
    @SerializedName("AlertFiredDate")
    private String alertFiredDate;
    @SerializedName("AlertIcon")
    private String alertIcon;


    /**
     * Arguments come in the same order the fields are written to a Parcel: id, type, title, fired
     * label, fired date, icon.
     */
    public AlertsData(String mAlertID, String mAlertType, String mAlertTitle, String alertFiredLabel, String mAlertFiredDate, String mAlertIcon) {
        this.alertID = mAlertID;
        this.alertType = mAlertType;
        this.alertTitle = mAlertTitle;
        this.alertFiredLabel = alertFiredLabel;
        this.alertFiredDate = mAlertFiredDate;
        this.alertIcon = mAlertIcon;
    }

    /**
     * Leaves every field null; Gson can build instances through this constructor.
     */
    public AlertsData() {
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    public int describeContents() {
        return 0;
    }

    public String getAlertFiredDate() {
        return alertFiredDate;
    }

    public void setAlertFiredDate(String alertFiredDate) {
        this.alertFiredDate = alertFiredDate;
    }

    public String getAlertFiredLabel() {
        return alertFiredLabel;
    }

    public void setAlertFiredLabel(String alertFiredLabel) {
        this.alertFiredLabel = alertFiredLabel;
    }

    public String getAlertID() {
        return alertID;
    }

    public void setAlertID(String alertID) {
        this.alertID = alertID;
    }

    public String getAlertIcon() {
        return alertIcon;
    }

    public void setAlertIcon(String alertIcon) {
        this.alertIcon = alertIcon;
    }

    public String getAlertTitle() {
        return alertTitle;
    }

    public void setAlertTitle(String alertTitle) {
        this.alertTitle = alertTitle;
    }

    public String getAlertType() {
        return alertType;
    }

    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }

    /**
     * Null fields are allowed here; writeString stores them and readString returns them as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.alertID);
        parcel.writeString(this.alertType);
        parcel.writeString(this.alertTitle);
        parcel.writeString(this.alertFiredLabel);
        parcel.writeString(this.alertFiredDate);
        parcel.writeString(this.alertIcon);
    }


    /**
     * Reads in exactly the order writeToParcel wrote; reordering one side alone would shift
     * values, for example putting the type into alertID.
     */
    protected AlertsData(Parcel in) {
        alertID = in.readString();
        alertType = in.readString();
        alertTitle = in.readString();
        alertFiredLabel = in.readString();
        alertFiredDate = in.readString();
        alertIcon = in.readString();
    }

    public static final Creator<AlertsData> CREATOR = new Creator<AlertsData>() {
        public AlertsData createFromParcel(Parcel parcel) {
            return new AlertsData(parcel);
        }

        // Android uses this to size arrays when unparcelling; each slot starts as null.
        public AlertsData[] newArray(int i) {
            return new AlertsData[i];
        }
    };
}
