/*
 * Pairs a list of BusLine entries with a list of Trip entries; both start null and have void
 * setters. Its shuttleBusList holds BusLine elements, unlike the Image list of the same name in
 * JiaXiaoDetail.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.model;

import java.io.Serializable;
import java.util.List;

public class NearbyBusStations implements Serializable {
    public List<BusLine> shuttleBusList;
    public List<Trip> tripList;

    public List<BusLine> getShuttleBusList() {
        return shuttleBusList;
    }

    public List<Trip> getTripList() {
        return tripList;
    }

    public void setShuttleBusList(List<BusLine> shuttleBusList) {
        this.shuttleBusList = shuttleBusList;
    }

    public void setTripList(List<Trip> tripList) {
        this.tripList = tripList;
    }
}
