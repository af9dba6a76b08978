/*
 * Carries one shuttle-bus trip: its ids, the bus plate, a position, and the coach's name and
 * avatar, as fields with getters and void setters. It is Serializable but, unlike the model
 * classes beside it, does not implement BaseModel.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.model;

import java.io.Serializable;

public class Trip implements Serializable {

    public long tripId;
    public long shuttleBusId;
    public String plateNumber;
    /**
     * Defaults to 0.0 when unset, which cannot be told apart from a real coordinate of zero.
     */
    public double latitude;
    public double longitude;
    public String avatar;
    public String coachName;
    /**
     * Kept as a String, so no date parsing or format check happens here; callers receive exactly
     * the text that was set.
     */
    public String beginTime;

    public String getAvatar() {
        return avatar;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getCoachName() {
        return coachName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public long getShuttleBusId() {
        return shuttleBusId;
    }

    public long getTripId() {
        return tripId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setShuttleBusId(long shuttleBusId) {
        this.shuttleBusId = shuttleBusId;
    }

    public void setTripId(long tripId) {
        this.tripId = tripId;
    }
}
