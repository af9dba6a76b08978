package cn.callalin.android.mars.coach.business.microschool.jiaxiao.model;

import java.io.Serializable;

/**
 * One stop of a school bus line, by its coordinates.
 */
public class BusStation implements Serializable {
    public double latitude;
    public double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
