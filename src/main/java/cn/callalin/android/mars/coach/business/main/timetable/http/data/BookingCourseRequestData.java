/*
 * Holds the fields of a request about one existing course: courseId, the course times, address,
 * train type and detail, booking count and a rest flag. It is a plain bean with a getter and
 * setter for each public field and no conversion logic of its own.
 */
package cn.callalin.android.mars.coach.business.main.timetable.http.data;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class BookingCourseRequestData implements BaseModel {

    public int bookingNum;
    /**
     * Identifies the course; unlike AddDayCourseRequestData, this request carries an id rather
     * than a course date.
     */
    public long courseId;
    public String endTime;
    public boolean rest;
    public String startTime;
    public String trainAddress;
    /**
     * Train detail kept as a plain string, whereas SubmitCourseData holds it as a parsed JSON
     * array.
     */
    public String trainDetail;
    public int trainType;

    public int getBookingNum() {
        return bookingNum;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTrainAddress() {
        return trainAddress;
    }

    public String getTrainDetail() {
        return trainDetail;
    }

    public int getTrainType() {
        return trainType;
    }

    public boolean isRest() {
        return rest;
    }

    public void setBookingNum(int bookingNum) {
        this.bookingNum = bookingNum;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setRest(boolean rest) {
        this.rest = rest;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTrainAddress(String trainAddress) {
        this.trainAddress = trainAddress;
    }

    public void setTrainDetail(String trainDetail) {
        this.trainDetail = trainDetail;
    }

    public void setTrainType(int trainType) {
        this.trainType = trainType;
    }
}
