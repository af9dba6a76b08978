/*
 * Describes one course in a TBCCourseData list. It has the same time, train type, detail and
 * address fields as BookingCourseModel, plus an expired flag and its own student list type. It has
 * no compareTo or copy method; it only stores values through plain accessors.
 */
package cn.callalin.android.mars.refactor.business.reservation.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class TBCCourseModel implements BaseModel {

    /**
     * Primitive, so it reads 0 when absent rather than null.
     */
    private long courseId;
    private boolean rest;//休息表示
    /**
     * Stored as given; it is not computed from the size of bookedStudentList.
     */
    private int bookingNum;
    private String courseDate;
    private String endTime;
    private String startTime;
    private String trainTypeName;
    private int trainType;
    /**
     * Kept as a string, as in BookingCourseModel; nothing here parses it.
     */
    private String trainDetail;
    private String trainDetailDesc;
    /**
     * Carried per course, unlike TemplateModel, which holds two address fields for the whole
     * template.
     */
    private String trainAddress;
    /**
     * 已过期标识
     */
    private boolean expiredCourse;

    /**
     * Uses TBCStudentModel rather than BookingCourseModel.BookingStudentModel; null until set.
     */
    private List<TBCStudentModel> bookedStudentList;

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public int getBookingNum() {
        return bookingNum;
    }

    public void setBookingNum(int bookingNum) {
        this.bookingNum = bookingNum;
    }

    public String getCourseDate() {
        return courseDate;
    }

    public void setCourseDate(String courseDate) {
        this.courseDate = courseDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getTrainType() {
        return trainType;
    }

    public void setTrainType(int trainType) {
        this.trainType = trainType;
    }

    public String getTrainTypeName() {
        return trainTypeName;
    }

    public void setTrainTypeName(String trainTypeName) {
        this.trainTypeName = trainTypeName;
    }

    public String getTrainDetail() {
        return trainDetail;
    }

    public void setTrainDetail(String trainDetail) {
        this.trainDetail = trainDetail;
    }

    public String getTrainDetailDesc() {
        return trainDetailDesc;
    }

    public void setTrainDetailDesc(String trainDetailDesc) {
        this.trainDetailDesc = trainDetailDesc;
    }

    public String getTrainAddress() {
        return trainAddress;
    }

    public void setTrainAddress(String trainAddress) {
        this.trainAddress = trainAddress;
    }

    public boolean isRest() {
        return rest;
    }

    public void setRest(boolean rest) {
        this.rest = rest;
    }

    public boolean isExpiredCourse() {
        return expiredCourse;
    }

    public void setExpiredCourse(boolean expiredCourse) {
        this.expiredCourse = expiredCourse;
    }

    public List<TBCStudentModel> getBookedStudentList() {
        return bookedStudentList;
    }

    public void setBookedStudentList(List<TBCStudentModel> bookedStudentList) {
        this.bookedStudentList = bookedStudentList;
    }
}
