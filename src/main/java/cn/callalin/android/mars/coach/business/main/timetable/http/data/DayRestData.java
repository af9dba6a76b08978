package cn.callalin.android.mars.coach.business.main.timetable.http.data;

import java.io.Serializable;

/**
 * A day's work status after it was set to rest or work: its code and the name shown.
 */
public class DayRestData implements Serializable {
    public int status;
    public String statusName;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
