/*
 * Holds the app's configuration as Gson parses it from the keys named in the SerializedName
 * annotations: a numeric id, display texts, colour strings, feature switches, timing values and a
 * list of tutorial slides. The push service keeps the loaded instance in AppConfig.config and
 * builds preference keys from getAppSpecificId. Instances can also be sent between Android
 * components as a Parcelable, but writeToParcel and the Parcel constructor handle only some
 * fields, in one fixed order. Fields left out come back from a parcelled copy as null, 0 or false.
 */
package com.cydevo.alldealership.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class AppSpecificData implements Parcelable {
    /**
     * Parsed from the short key "a"; it is also the first value written to a Parcel.
     */
    @SerializedName("a")
    private int appSpecificId;
    @SerializedName("DEALERSHIP_GROUP_VERSION")
    private boolean dealerShipGroupVersion;
    @SerializedName("UI_TITLE")
    private String uiTitle;
    @SerializedName("APP_DISPLAY_VERSION")
    private String appDisplayVersion;
    @SerializedName("FOOTER_TEXT")
    private String footerText;
    @SerializedName("DEALER_WEBSITE")
    private String dealerWebsite;
    @SerializedName("ROW_1_BG_COLOR")
    private String bgColorRow1;
    @SerializedName("ROW_1_FG_COLOR")
    private String fgColorRow1;
    @SerializedName("ROW_2_BG_COLOR")
    private String bgColorRow2;
    @SerializedName("ROW_2_FG_COLOR")
    private String fgColorRow2;
    @SerializedName("TITLE_FG_COLOR")
    private String titleFG;
    @SerializedName("TITLE_BG_COLOR")
    private String titleBG;
    @SerializedName("TITLE_BG_TRANSPARENCY")
    private String titleBgTransparency;
    @SerializedName("BOTTOM_TICKER_FG")
    private String fgColorBottomTicker;
    @SerializedName("BOTTOM_TICKER_BG")
    private String bgColorBottomTicker;
    /**
     * Declared as int, so a JSON value with a fraction, such as 1.5, makes Gson parsing fail.
     */
    @SerializedName("MENU_TYPE")
    private int menuType;
    @SerializedName("PAYMENT_ALLOWED")
    private String paymentAllowed;
    @SerializedName("RATING_POPUP_TIME")
    private long ratingPopupTime;
    /**
     * This field has a getter but no setter and is not parcelled, so a parcelled copy reports
     * false.
     */
    @SerializedName("SHOW_ACCOUNT")
    private boolean showAccount;
    /**
     * Readable only through refreshHours(), which has no get prefix; it is not parcelled, so a
     * copy reports 0.
     */
    @SerializedName("REFRESH_HOURS")
    private long refreshHours;
    @SerializedName("VERSION_NUMBER")
    private String versionnumber;
    @SerializedName("TUTORIAL_TYPE")
    private String tutorialType;
    /**
     * languageSupport, darkTheme and getUserLocation are not parcelled, so each reads false on a
     * rebuilt copy.
     */
    @SerializedName("LANGUAGE_SUPPORT")
    private boolean languageSupport;
    @SerializedName("DARK_THEME")
    private boolean darkTheme;
    @SerializedName("SHOW_SIDE_MENU")
    private boolean showSideMenu;
    @SerializedName("GET_USER_LOCATION")
    private boolean getUserLocation;
    @SerializedName("CARD_DASHBOARD")
    private String cardDashboard;
    @SerializedName("MEMBERSHIP_SHOW_LOGIN")
    private String membershipShowLogin;

    /**
     * Package-private and not parcelled; it stays null when the JSON lacks the key.
     */
    @SerializedName("TUTORIAL_SLIDES")
    ArrayList<String> tutorialSlides;

    public boolean isGetUserLocation() {
        return getUserLocation;
    }

    public void setGetUserLocation(boolean getUserLocation) {
        this.getUserLocation = getUserLocation;
    }

    public boolean isShowSideMenu() {
        return showSideMenu;
    }

    public void setShowSideMenu(boolean showSideMenu) {
        this.showSideMenu = showSideMenu;
    }

    public boolean isDarkTheme() {
        return darkTheme;
    }

    public void setDarkTheme(boolean darkTheme) {
        this.darkTheme = darkTheme;
    }

    public boolean isLanguageSupport() {
        return languageSupport;
    }

    public void setLanguageSupport(boolean languageSupport) {
        this.languageSupport = languageSupport;
    }

    public String getTutorialType() {
        return tutorialType;
    }

    public void setTutorialType(String tutorialType) {
        this.tutorialType = tutorialType;
    }

    /**
     * Gson can create instances through this constructor; fields missing from the JSON keep Java
     * defaults of null, 0 or false.
     */
    public AppSpecificData() {
    }

    public String getVersionnumber() {
        return versionnumber;
    }

    public void setVersionnumber(String versionnumber) {
        this.versionnumber = versionnumber;
    }

    public long refreshHours() {
        return refreshHours;
    }

    public int getAppSpecificId() {
        return appSpecificId;
    }

    public void setAppSpecificId(int appSpecificId) {
        this.appSpecificId = appSpecificId;
    }

    public String getAppDisplayVersion() {
        return appDisplayVersion;
    }

    public void setAppDisplayVersion(String appDisplayVersion) {
        this.appDisplayVersion = appDisplayVersion;
    }

    public boolean isDealerShipGroupVersion() {
        return dealerShipGroupVersion;
    }

    public void setDealerShipGroupVersion(boolean dealerShipGroupVersion) {
        this.dealerShipGroupVersion = dealerShipGroupVersion;
    }

    public String getUiTitle() {
        return uiTitle;
    }

    public void setUiTitle(String uiTitle) {
        this.uiTitle = uiTitle;
    }


    public String getFooterText() {
        return footerText;
    }

    public void setFooterText(String footerText) {
        this.footerText = footerText;
    }

    public String getDealerWebsite() {
        return dealerWebsite;
    }

    public void setDealerWebsite(String dealerWebsite) {
        this.dealerWebsite = dealerWebsite;
    }

    public String getBgColorRow1() {
        return bgColorRow1;
    }

    public void setBgColorRow1(String bgColorRow1) {
        this.bgColorRow1 = bgColorRow1;
    }

    public String getFgColorRow1() {
        return fgColorRow1;
    }

    public void setFgColorRow1(String fgColorRow1) {
        this.fgColorRow1 = fgColorRow1;
    }

    public String getBgColorRow2() {
        return bgColorRow2;
    }

    public String getTitleFG() {
        return titleFG;
    }

    public void setTitleFG(String titleFG) {
        this.titleFG = titleFG;
    }

    public String getTitleBG() {
        return titleBG;
    }

    public void setTitleBG(String titleBG) {
        this.titleBG = titleBG;
    }

    public String getTitleBgTransparency() {
        return titleBgTransparency;
    }

    public void setTitleBgTransparency(String titleBgTransparency) {
        this.titleBgTransparency = titleBgTransparency;
    }

    public void setBgColorRow2(String bgColorRow2) {
        this.bgColorRow2 = bgColorRow2;
    }

    public String getFgColorRow2() {
        return fgColorRow2;
    }

    public void setFgColorRow2(String fgColorRow2) {
        this.fgColorRow2 = fgColorRow2;
    }

    public String getFgColorBottomTicker() {
        return fgColorBottomTicker;
    }

    public void setFgColorBottomTicker(String fgColorBottomTicker) {
        this.fgColorBottomTicker = fgColorBottomTicker;
    }


    public String getBgColorBottomTicker() {
        return bgColorBottomTicker;
    }

    public void setBgColorBottomTicker(String bgColorBottomTicker) {
        this.bgColorBottomTicker = bgColorBottomTicker;
    }

    public String getMembershipShowLogin() {
        return membershipShowLogin;
    }

    public void setMembershipShowLogin(String membershipShowLogin) {
        this.membershipShowLogin = membershipShowLogin;
    }

    public int getMenuType() {
        return menuType;
    }

    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }

    public String getPaymentAllowed() {
        return paymentAllowed;
    }

    public void setPaymentAllowed(String paymentAllowed) {
        this.paymentAllowed = paymentAllowed;
    }

    public long getRatingPopupTime() {
        return ratingPopupTime;
    }

    public void setRatingPopupTime(long ratingPopupTime) {
        this.ratingPopupTime = ratingPopupTime;
    }

    public boolean isShowAccount() {
        return showAccount;
    }

    public String getCardDashboard() {
        return cardDashboard;
    }

    public void setCardDashboard(String cardDashboard) {
        this.cardDashboard = cardDashboard;
    }

    public ArrayList<String> getTutorialSlides() {
        return tutorialSlides;
    }

    public void setTutorialSlides(ArrayList<String> tutorialSlides) {
        this.tutorialSlides = tutorialSlides;
    }

    /**
     * Reports no special contents, because no file descriptors are written.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Only sixteen fields are written; an instance rebuilt from a Parcel has the others at their defaults.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.appSpecificId);
        // Booleans are written as a single byte, 1 or 0, and the constructor turns that byte back
        // into a boolean.
        parcel.writeByte(this.dealerShipGroupVersion ? (byte) 1 : (byte) 0);
        parcel.writeString(this.uiTitle);
        parcel.writeString(this.footerText);
        parcel.writeString(this.dealerWebsite);
        // This int sits between strings, so the reader must call readInt at exactly this position,
        // or every later string read shifts.
        parcel.writeInt(this.menuType);
        parcel.writeString(this.bgColorRow1);
        parcel.writeString(this.fgColorRow1);
        parcel.writeString(this.bgColorRow2);
        parcel.writeString(this.fgColorRow2);
        parcel.writeString(this.fgColorBottomTicker);
        parcel.writeString(this.bgColorBottomTicker);
        parcel.writeByte(this.showSideMenu ? (byte) 1 : (byte) 0);
        parcel.writeString(this.versionnumber);
        parcel.writeString(this.membershipShowLogin);
        // tutorialType is written last, and the constructor reads it last.
        parcel.writeString(tutorialType);
    }

    /**
     * Mirrors writeToParcel step by step; a field added to one side must go to the same position
     * on the other.
     */
    protected AppSpecificData(Parcel in) {
        appSpecificId = in.readInt();
        // Any nonzero byte reads back as true.
        dealerShipGroupVersion = in.readByte() != 0;
        uiTitle = in.readString();
        footerText = in.readString();
        dealerWebsite = in.readString();
        menuType = in.readInt();
        bgColorRow1 = in.readString();
        fgColorRow1 = in.readString();
        bgColorRow2 = in.readString();
        fgColorRow2 = in.readString();
        fgColorBottomTicker = in.readString();
        bgColorBottomTicker = in.readString();
        showSideMenu = in.readByte() != 0;
        versionnumber = in.readString();
        membershipShowLogin = in.readString();
        tutorialType = in.readString();
    }

    /**
     * Android needs this public static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<AppSpecificData> CREATOR = new Creator<AppSpecificData>() {
        public AppSpecificData createFromParcel(Parcel parcel) {
            return new AppSpecificData(parcel);
        }

        public AppSpecificData[] newArray(int i) {
            return new AppSpecificData[i];
        }
    };
}
