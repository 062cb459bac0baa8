/*
 * Holds one points record that Gson fills from JSON through the no-argument constructor and that
 * screens pass to each other through a Parcel. writeToParcel and the protected Parcel constructor
 * write and read the same fourteen strings in one fixed order, with nothing marking where a field
 * starts. Both sides must therefore change together, or values land in the wrong fields. With no
 * setters, a record's values change only by parsing or unparcelling a new one.
 */
package com.cydevo.alldealership.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Points record of one card or car, parsed by Gson from the keys in the annotations and passed
 * to other screens as a Parcelable under OBJECT. Every field is a string, including Points and Year.
 */
public class PointsDetailsData implements Parcelable {

    /**
     * Each annotation names the JSON key that Gson reads, and the field name itself does not
     * matter to parsing.
     */
    @SerializedName("CustomerName")
    private String customerName;
    @SerializedName("CustomerID")
    private String customerID;
    @SerializedName("ProgramName")
    private String programName;
    @SerializedName("CustomerLevel")
    private String customerLevel;
    @SerializedName("Email")
    private String email;
    @SerializedName("CardNumber")
    private String cardNumber;
    @SerializedName("Make")
    private String make;
    @SerializedName("Model")
    private String model;
    /**
     * Year is a string, so callers get it exactly as sent, with no numeric check.
     */
    @SerializedName("Year")
    private String year;
    @SerializedName("VIN")
    private String vin;
    /**
     * Points is also a string, so any sum or comparison needs parsing by the caller.
     */
    @SerializedName("Points")
    private String points;
    @SerializedName("ShowIconType")
    private String showIconType;
    @SerializedName("EffectiveDate")
    private String effectiveDate;
    @SerializedName("Term")
    private String term;

    /**
     * Leaves every field at its default until set or filled by Gson.
     */
    public PointsDetailsData() {
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerID() {
        return customerID;
    }

    public String getProgramName() {
        return programName;
    }

    public String getCustomerLevel() {
        return customerLevel;
    }

    public String getEmail() {
        return email;
    }

    public String getCardNumber() {
        return cardNumber;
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

    public String getVIN() {
        return vin;
    }

    public String getPoints() {
        return points;
    }

    public String getShowIconType() {
        return showIconType;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public String getTerm() {
        return term;
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order must match the read order in PointsDetailsData(Parcel).
        parcel.writeString(customerName);
        // A null field round-trips as null: writeString accepts it and readString returns it.
        parcel.writeString(customerID);
        parcel.writeString(programName);
        parcel.writeString(customerLevel);
        parcel.writeString(email);
        parcel.writeString(cardNumber);
        parcel.writeString(make);
        parcel.writeString(model);
        parcel.writeString(year);
        parcel.writeString(vin);
        parcel.writeString(points);
        parcel.writeString(showIconType);
        parcel.writeString(effectiveDate);
        parcel.writeString(term);
    }

    /**
     * Reached only through CREATOR. It reads the fourteen strings in write order, so the VIN comes
     * back as the tenth.
     */
    protected PointsDetailsData(Parcel in) {
        customerName = in.readString();
        customerID = in.readString();
        programName = in.readString();
        customerLevel = in.readString();
        email = in.readString();
        cardNumber = in.readString();
        make = in.readString();
        model = in.readString();
        year = in.readString();
        vin = in.readString();
        points = in.readString();
        showIconType = in.readString();
        effectiveDate = in.readString();
        // Term is read last, just as it is written last. A field added in the middle on only one
        // side would shift term and every field before it back to the change.
        term = in.readString();
    }

    /**
     * Parcelable needs this public static field named CREATOR to rebuild instances.
     */
    public static final Creator<PointsDetailsData> CREATOR = new Creator<PointsDetailsData>() {
        @Override
        public PointsDetailsData createFromParcel(Parcel in) {
            return new PointsDetailsData(in);
        }

        @Override
        public PointsDetailsData[] newArray(int size) {
            // Only allocates the array, and every slot starts null.
            return new PointsDetailsData[size];
        }
    };
}
