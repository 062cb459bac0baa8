package com.cydevo.alldealership.model;

import com.google.gson.annotations.SerializedName;

/**
 * Status of the connected car, parsed by Gson. VehicleRunning is "on" or "off"; the icon fields
 * name local image files.
 */
public class VehicleStatusData {

    @SerializedName("VehicleRunning")
    private String vehicleRunning;
    @SerializedName("ActiveCodes")
    private String activeCodes;
    @SerializedName("BatteryLevel")
    private Double batteryLevel;
    @SerializedName("FuelLevel")
    private Double fuelLevel;
    @SerializedName("CurrentLatitude")
    private String currentLatitude;
    @SerializedName("CurrentLongitude")
    private String currentLongitude;
    @SerializedName("FuelLevelIcon")
    private String fuelLevelIcon;
    @SerializedName("BatteryLevelIcon")
    private String batteryLevelIcon;
    @SerializedName("ActiveCodesIcon")
    private String activeCodesIcon;

    /**
     * Leaves every field at its default until set or filled by Gson.
     */
    public VehicleStatusData() {
    }

    public String getVehicleRunning() {
        return vehicleRunning;
    }

    public String getActiveCodes() {
        return activeCodes;
    }

    public Double getBatteryLevel() {
        return batteryLevel;
    }

    public Double getFuelLevel() {
        return fuelLevel;
    }

    public String getCurrentLatitude() {
        return currentLatitude;
    }

    public String getCurrentLongitude() {
        return currentLongitude;
    }

    public String getFuelLevelIcon() {
        return fuelLevelIcon;
    }

    public String getBatteryLevelIcon() {
        return batteryLevelIcon;
    }

    public String getActiveCodesIcon() {
        return activeCodesIcon;
    }
}
