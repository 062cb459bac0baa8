/*
 * Holds one car and loyalty-card record as twenty strings, which Gson fills from the keys in the
 * SerializedName annotations and which pass between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor go through all twenty fields in the same order, from
 * name to showIconType, so a parcelled copy keeps every value. Every field is a String, including
 * year, points and milesPerTank, and no numeric checking happens here.
 */
package com.cydevo.alldealership.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CarDetailsData implements Parcelable {

    /**
     * Because every field is a String, a JSON number such as 2019 under "Year" is kept as the text
     * "2019".
     */
    @SerializedName("Name")
    private String name;
    @SerializedName("VIN")
    private String vin;
    @SerializedName("Photo")
    private String photo;
    @SerializedName("Make")
    private String make;
    @SerializedName("Model")
    private String model;
    @SerializedName("Year")
    private String year;
    @SerializedName("MilesPerTank")
    private String milesPerTank;
    @SerializedName("Email")
    private String email;
    @SerializedName("Phone")
    private String phone;
    @SerializedName("CustomerName")
    private String customerName;
    @SerializedName("CustomerID")
    private String customerID;
    @SerializedName("ProgramName")
    private String programName;
    @SerializedName("DealershipName")
    private String dealershipName;
    @SerializedName("Token")
    private String token;
    @SerializedName("CardNumber")
    private String cardNumber;
    /**
     * This key is lowercase "cid", unlike the capitalised keys around it; Gson matches names
     * exactly, so "CID" would not fill this field.
     */
    @SerializedName("cid")
    private String cid;
    @SerializedName("CardType")
    private String cardType;
    @SerializedName("Points")
    private String points;
    @SerializedName("PointsLabel")
    private String pointsLabel;
    @SerializedName("ShowIconType")
    private String showIconType;


    public String getDealershipName() {
        return dealershipName;
    }

    public void setDealershipName(String dealershipName) {
        this.dealershipName = dealershipName;
    }

    /**
     * Reads the twenty strings in the order writeToParcel writes them; a field that was null when
     * written comes back as null.
     */
    protected CarDetailsData(Parcel in) {
        name = in.readString();
        vin = in.readString();
        photo = in.readString();
        make = in.readString();
        model = in.readString();
        year = in.readString();
        milesPerTank = in.readString();
        email = in.readString();
        phone = in.readString();
        customerName = in.readString();
        customerID = in.readString();
        programName = in.readString();
        dealershipName = in.readString();
        token = in.readString();
        cardNumber = in.readString();
        cid = in.readString();
        cardType = in.readString();
        points = in.readString();
        pointsLabel = in.readString();
        showIconType = in.readString();
    }

    /**
     * Android needs this public static CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<CarDetailsData> CREATOR = new Creator<CarDetailsData>() {
        @Override
        public CarDetailsData createFromParcel(Parcel in) {
            return new CarDetailsData(in);
        }

        @Override
        public CarDetailsData[] newArray(int size) {
            return new CarDetailsData[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMilesPerTank() {
        return milesPerTank;
    }

    public void setMilesPerTank(String milesPerTank) {
        this.milesPerTank = milesPerTank;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getPointsLabel() {
        return pointsLabel;
    }

    public void setPointsLabel(String pointsLabel) {
        this.pointsLabel = pointsLabel;
    }

    public String getShowIconType() {
        return showIconType;
    }

    public void setShowIconType(String showIconType) {
        this.showIconType = showIconType;
    }

    /**
     * Gson can build instances through this constructor; keys absent from the JSON leave their
     * fields null.
     */
    public CarDetailsData() {
    }

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes name first and showIconType last; this list must stay aligned, entry by entry, with
     * the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(vin);
        parcel.writeString(photo);
        parcel.writeString(make);
        parcel.writeString(model);
        parcel.writeString(year);
        parcel.writeString(milesPerTank);
        parcel.writeString(email);
        parcel.writeString(phone);
        parcel.writeString(customerName);
        parcel.writeString(customerID);
        parcel.writeString(programName);
        parcel.writeString(dealershipName);
        parcel.writeString(token);
        parcel.writeString(cardNumber);
        parcel.writeString(cid);
        parcel.writeString(cardType);
        parcel.writeString(points);
        parcel.writeString(pointsLabel);
        parcel.writeString(showIconType);
    }
}
