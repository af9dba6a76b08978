package cn.callalin.android.mars.coach.business.main.timetable.http.data;

import java.io.Serializable;

/**
 * The answer to setting a day to rest or work: whether it took, and the day's status code and name.
 */
public class DayRestData implements Serializable {
    public boolean success;
    public int status;
    public String statusName;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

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
