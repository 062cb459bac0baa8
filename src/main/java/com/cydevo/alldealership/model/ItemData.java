/*
 * Holds one record that Gson fills field by field from JSON through the no-argument constructor,
 * and that screens hand to each other through a Parcel. The four-argument constructor builds a
 * plain menu entry in code without any JSON. writeToParcel and the protected Parcel constructor
 * form a pair that writes and reads the same 22 fields in the same order and with matching types.
 * Nothing in the parcel marks where a field starts, so adding, removing or reordering a field on
 * only one side shifts every later value. Getters and setters store and return values as they are,
 * with no checking or conversion.
 */
package com.cydevo.alldealership.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A menu entry or a dealer location, parsed by Gson from the keys in the annotations (menu files,
 * the preferred-dealer list, banners) and passed between screens as a Parcelable under MENU_ITEM.
 * Latitude and Longitude are strings; "" means no position.
 */
public class ItemData implements Parcelable {

    /**
     * Gson matches each field to the JSON key in its annotation, not to the field name. Renaming a
     * field leaves parsing unchanged, but changing the key string breaks it.
     */
    @SerializedName("Title")
    private String title;
    @SerializedName("SubTitle")
    private String subTitle;
    /**
     * Tag is an int, so a missing Tag key leaves it at 0 after parsing.
     */
    @SerializedName("Tag")
    private int tag;
    @SerializedName("Type")
    private String type;
    @SerializedName("Url")
    private String url;
    /**
     * UrlAndroid is kept apart from Url and has only a getter, getUrl_android.
     */
    @SerializedName("UrlAndroid")
    private String urlAndroid;
    @SerializedName("Display")
    private String display;
    @SerializedName("ShowIconType")
    private String showIconType;
    @SerializedName("DlfId")
    private String dlfId;
    /**
     * "0" or absent marks a main location; any other value an alternate one.
     */
    @SerializedName("AlternateLocation")
    private String alternateLocation;
    @SerializedName("Latitude")
    private String latitude;
    @SerializedName("Longitude")
    private String longitude;
    @SerializedName("StreetAddress")
    private String streetAddress;
    @SerializedName("PhoneNo")
    private String phoneNo;
    @SerializedName("PhoneNoService")
    private String phoneNoService;
    @SerializedName("Email")
    private String email;
    @SerializedName("Website")
    private String website;
    @SerializedName("LogoUrl")
    private String logoUrl;
    @SerializedName("PromoURL")
    private String promoURL;
    /**
     * Seconds between slider pages.
     */
    @SerializedName("SliderDuration")
    private int sliderDuration;
    /**
     * "yyyyMMddHHmmss" once spaces, '-' and ':' are removed.
     */
    @SerializedName("ExpirationDate")
    private String expirationDate;
    /**
     * An absent MaxDisplayCount also parses to 0, which callers cannot tell apart from an explicit
     * 0.
     */
    @SerializedName("MaxDisplayCount")
    private int maxDisplayCount;

    /**
     * Leaves every field null or 0 until set or filled by Gson.
     */
    public ItemData() {
    }

    /**
     * Every field not passed in stays null or 0, so such an entry has no position, contact or
     * slider data.
     */
    public ItemData(String title, int tag, String type, String url) {
        this.title = title;
        this.tag = tag;
        this.type = type;
        this.url = url;
    }

    /**
     * The context is taken by every caller; the title is the same for any context.
     */
    public String getTitle(Context context) {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl_android() {
        return urlAndroid;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getShowIconType() {
        return showIconType;
    }

    public void setShowIconType(String showIconType) {
        this.showIconType = showIconType;
    }

    /**
     * From dlfId to maxDisplayCount the fields have only getters, so after parsing or unparcelling
     * they change only by building a new object.
     */
    public String getDlfId() {
        return dlfId;
    }

    public String getAlternatelocation() {
        return alternateLocation;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getPhoneNoService() {
        return phoneNoService;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getPromoURL() {
        return promoURL;
    }

    public int getSliderDuration() {
        return sliderDuration;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public int getMaxDisplayCount() {
        return maxDisplayCount;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order must match the read order in ItemData(Parcel).
        parcel.writeString(title);
        // Null strings round-trip: writeString accepts null and readString returns it.
        parcel.writeString(subTitle);
        // Ints are written with writeInt and must be read with readInt at the same position. A
        // type mismatch shifts every field after it.
        parcel.writeInt(tag);
        parcel.writeString(type);
        parcel.writeString(url);
        parcel.writeString(urlAndroid);
        parcel.writeString(display);
        parcel.writeString(showIconType);
        parcel.writeString(dlfId);
        parcel.writeString(alternateLocation);
        parcel.writeString(latitude);
        parcel.writeString(longitude);
        parcel.writeString(streetAddress);
        parcel.writeString(phoneNo);
        parcel.writeString(phoneNoService);
        parcel.writeString(email);
        parcel.writeString(website);
        parcel.writeString(logoUrl);
        parcel.writeString(promoURL);
        parcel.writeInt(sliderDuration);
        parcel.writeString(expirationDate);
        parcel.writeInt(maxDisplayCount);
    }

    /**
     * Called only by CREATOR.createFromParcel. It reads the fields back in the order writeToParcel
     * wrote them.
     */
    protected ItemData(Parcel in) {
        title = in.readString();
        subTitle = in.readString();
        tag = in.readInt();
        type = in.readString();
        url = in.readString();
        urlAndroid = in.readString();
        display = in.readString();
        showIconType = in.readString();
        dlfId = in.readString();
        alternateLocation = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        streetAddress = in.readString();
        phoneNo = in.readString();
        phoneNoService = in.readString();
        email = in.readString();
        website = in.readString();
        logoUrl = in.readString();
        promoURL = in.readString();
        sliderDuration = in.readInt();
        expirationDate = in.readString();
        maxDisplayCount = in.readInt();
    }

    /**
     * Parcelable needs this public static field named CREATOR to rebuild instances.
     */
    public static final Creator<ItemData> CREATOR = new Creator<ItemData>() {
        @Override
        public ItemData createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, the only path from a parcel to an
            // ItemData.
            return new ItemData(in);
        }

        @Override
        public ItemData[] newArray(int size) {
            // Only allocates the array, and every slot starts null.
            return new ItemData[size];
        }
    };
}
