/*
 * Describes one student booking within a TBCCourseModel: who the student is, when and what they
 * booked, the confirmation state and whether the booking expired. Every field is public and has a
 * plain getter and setter, with no derived values or checks.
 */
package cn.callalin.android.mars.coach.business.main.timetable.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class TBCStudentModel implements BaseModel {

    public String avatar;
    /**
     * A primitive long, so it is 0 rather than null when absent, unlike the boxed bookId in
     * BookingCourseModel.BookingStudentModel.
     */
    public long bookId;
    /**
     * Booking time kept as a string; nothing here parses it.
     */
    public String bookTime;
    /**
     * Numeric status, with statusName as its text beside it. The class does not map one to the
     * other, so both must be set.
     */
    public int confirmStatus;
    public String driveLicenceType;
    public String name;
    public String phone;
    public String statusName;
    /**
     * Numeric studentId and string userId are separate identifiers stored side by side.
     */
    public long studentId;
    /**
     * Train type, name and detail are stored on the booking itself, independent of the enclosing
     * TBCCourseModel's fields.
     */
    public String trainDetail;
    public int trainType;
    public String trainTypeName;
    public String userId;
    /**
     * Per-booking expired flag, separate from TBCCourseModel.expiredCourse.
     */
    public boolean expired;

    public String getAvatar() {
        return avatar;
    }

    public long getBookId() {
        return bookId;
    }

    public String getBookTime() {
        return bookTime;
    }

    public int getConfirmStatus() {
        return confirmStatus;
    }

    public String getDriveLicenceType() {
        return driveLicenceType;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getStatusName() {
        return statusName;
    }

    public long getStudentId() {
        return studentId;
    }

    public String getTrainDetail() {
        return trainDetail;
    }

    public int getTrainType() {
        return trainType;
    }

    public String getTrainTypeName() {
        return trainTypeName;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setBookTime(String bookTime) {
        this.bookTime = bookTime;
    }

    public void setConfirmStatus(int confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    public void setDriveLicenceType(String driveLicenceType) {
        this.driveLicenceType = driveLicenceType;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public void setTrainDetail(String trainDetail) {
        this.trainDetail = trainDetail;
    }

    public void setTrainType(int trainType) {
        this.trainType = trainType;
    }

    public void setTrainTypeName(String trainTypeName) {
        this.trainTypeName = trainTypeName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
