// Stand-in for the Baidu location SDK, which is not rebuilt (a device location service): what a client is
// asked for (mode, interval, coordinate type); the client acts on the interval alone.
package com.baidu.location;

public class LocationClientOption {
    private boolean openGps;
    private int priority;
    private LocationMode locationMode;
    private BDLocationPurpose locationPurpose;
    private String coorType;
    private String prodName;
    private int scanSpan;
    private boolean needAddress;
    private boolean locationNotify;
    private boolean needDeviceDirect;
    private boolean cacheDisabled;
    private boolean needLocationDescribe;
    private int timeOut;

    public enum LocationMode {
        Hight_Accuracy,
        Battery_Saving,
        Device_Sensors
    }

    public enum BDLocationPurpose {
        SignIn,
        Sport,
        Transport
    }

    public boolean isOpenGps() {
        return openGps;
    }

    public boolean getOpenGps() {
        return openGps;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public LocationMode getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setLocationPurpose(BDLocationPurpose locationPurpose) {
        this.locationPurpose = locationPurpose;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
        this.needLocationDescribe = needLocationDescribe;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void disableCache(boolean cacheDisabled) {
        this.cacheDisabled = cacheDisabled;
    }
}
