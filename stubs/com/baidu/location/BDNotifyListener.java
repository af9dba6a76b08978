// Stand-in for the Baidu location SDK, which is not rebuilt (a device location service): an arrival
// notice at a set point; the client never calls onNotify.
package com.baidu.location;

public abstract class BDNotifyListener {
    public double mLatitude;
    public double mLongitude;
    public float mRadius;
    public String mCoorType;

    public void SetNotifyLocation(double latitude, double longitude, float radius, String coorType) {
        mLatitude = latitude;
        mLongitude = longitude;
        mRadius = radius;
        mCoorType = coorType;
    }

    public void onNotify(BDLocation location, float distance) {
    }
}
