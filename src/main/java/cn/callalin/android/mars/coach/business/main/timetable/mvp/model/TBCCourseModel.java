/*
 * Describes one course held in TBCCourseData.itemList: time range, date, train type and detail,
 * address, booking count, rest and expired flags, and its booked students as TBCStudentModel
 * items. It mirrors most fields of BookingCourseModel but has no item type, no ordering and no
 * copy method, so it is a bean with one getter and one setter per field.
 */
package cn.callalin.android.mars.coach.business.main.timetable.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class TBCCourseModel implements BaseModel {

    /**
     * May be null; no method here guards against that.
     */
    public List<TBCStudentModel> bookedStudentList;
    /**
     * Booking count, 0 when never set; nothing here relates it to the size of bookedStudentList.
     */
    public int bookingNum;
    public String courseDate;
    public long courseId;
    public String endTime;
    /**
     * Times and date are stored as strings, with no parsing or validation in this class.
     */
    public String startTime;
    public String trainAddress;
    /**
     * Raw detail string; trainDetailDesc is a separate text, and this class parses neither.
     */
    public String trainDetail;
    public String trainDetailDesc;
    public int trainType;
    public String trainTypeName;
    /**
     * Per-course expired flag; TBCCourseData.hasExpiredCourse is a separate flag and is not
     * computed from these.
     */
    public boolean expiredCourse;
    public boolean rest;

    public List<TBCStudentModel> getBookedStudentList() {
        return bookedStudentList;
    }

    public int getBookingNum() {
        return bookingNum;
    }

    public String getCourseDate() {
        return courseDate;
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

    public String getTrainDetailDesc() {
        return trainDetailDesc;
    }

    public int getTrainType() {
        return trainType;
    }

    public String getTrainTypeName() {
        return trainTypeName;
    }

    public boolean isExpiredCourse() {
        return expiredCourse;
    }

    public boolean isRest() {
        return rest;
    }

    public void setBookedStudentList(List<TBCStudentModel> bookedStudentList) {
        this.bookedStudentList = bookedStudentList;
    }

    public void setBookingNum(int bookingNum) {
        this.bookingNum = bookingNum;
    }

    public void setCourseDate(String courseDate) {
        this.courseDate = courseDate;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExpiredCourse(boolean expiredCourse) {
        this.expiredCourse = expiredCourse;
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

    public void setTrainDetailDesc(String trainDetailDesc) {
        this.trainDetailDesc = trainDetailDesc;
    }

    public void setTrainType(int trainType) {
        this.trainType = trainType;
    }

    public void setTrainTypeName(String trainTypeName) {
        this.trainTypeName = trainTypeName;
    }
}
