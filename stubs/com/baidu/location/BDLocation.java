// Stand-in for the Baidu location SDK, which is not rebuilt (a device location service): one location fix.
package com.baidu.location;

public class BDLocation {
    public static final int GPS_ACCURACY_UNKNOWN = 0;
    public static final int GPS_ACCURACY_GOOD = 1;
    public static final int GPS_ACCURACY_MID = 2;
    public static final int GPS_ACCURACY_BAD = 3;
    public static final int TYPE_GPS_LOCATION = 61;
    public static final int TYPE_SERVER_ERROR = 167;
    public static final int TypeGpsLocation = TYPE_GPS_LOCATION;

    private int locType;
    private float radius;
    private float direction;
    private float speed;
    private double latitude;
    private double longitude;
    private int gpsAccuracyStatus = GPS_ACCURACY_UNKNOWN;
    private String street;
    private String district;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getGpsAccuracyStatus() {
        return gpsAccuracyStatus;
    }

    public String getStreet() {
        return street;
    }

    public String getDistrict() {
        return district;
    }
}
