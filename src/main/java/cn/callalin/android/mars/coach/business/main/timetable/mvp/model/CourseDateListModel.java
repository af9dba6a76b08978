package cn.callalin.android.mars.coach.business.main.timetable.mvp.model;

import java.io.Serializable;
import java.util.List;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * One day of the timetable: its date (yyyy-MM-dd), week name, work status (0 work, 1 closed,
 * 2 rest), the opening time of bookings and the courses of that day.
 */
public class CourseDateListModel implements BaseModel, Serializable {
    public String courseDate;
    public String weekName;
    public String startTime;
    public int status;
    public String statusName;
    public int bookedNum;
    public boolean rest;
    public List<BookingCourseModel> courseList;

    public String getCourseDate() {
        return courseDate;
    }

    public void setCourseDate(String courseDate) {
        this.courseDate = courseDate;
    }

    public String getWeekName() {
        return weekName;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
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

    public int getBookedNum() {
        return bookedNum;
    }

    public void setBookedNum(int bookedNum) {
        this.bookedNum = bookedNum;
    }

    public boolean isRest() {
        return rest;
    }

    public void setRest(boolean rest) {
        this.rest = rest;
    }

    public List<BookingCourseModel> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<BookingCourseModel> courseList) {
        this.courseList = courseList;
    }
}
