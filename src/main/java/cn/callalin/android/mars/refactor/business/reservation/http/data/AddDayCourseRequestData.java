/*
 * Holds the fields of a request that adds a course on one day, with public fields and matching
 * accessors. The static from method fills most of them from a BookingCourseModel, so a request can
 * be built field by field or from an existing model.
 */
package cn.callalin.android.mars.refactor.business.reservation.http.data;

import cn.callalin.android.mars.refactor.business.reservation.model.BookingCourseModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

public class AddDayCourseRequestData implements BaseModel {

    /**
     * Not filled by from; it stays null unless it is set after the object is built.
     */
    public String courseDate;
    public String trainAddress;
    public String startTime;
    public String endTime;
    public int trainType;
    public int bookingNum;

    public String getCourseDate() {
        return courseDate;
    }

    public void setCourseDate(String courseDate) {
        this.courseDate = courseDate;
    }

    public String getTrainAddress() {
        return trainAddress;
    }

    public void setTrainAddress(String trainAddress) {
        this.trainAddress = trainAddress;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getTrainType() {
        return trainType;
    }

    public void setTrainType(int trainType) {
        this.trainType = trainType;
    }

    public int getBookingNum() {
        return bookingNum;
    }

    public void setBookingNum(int bookingNum) {
        this.bookingNum = bookingNum;
    }

    /**
     * Copies start and end time, train type, booking count and address from the model. The model
     * must not be null, or the first getter call throws NullPointerException.
     */
    public static AddDayCourseRequestData from(BookingCourseModel model) {
        AddDayCourseRequestData data = new AddDayCourseRequestData();
        data.setStartTime(model.getStartTime());
        data.setEndTime(model.getEndTime());
        data.setTrainType(model.getTrainType());
        data.setBookingNum(model.getBookingNum());
        data.setTrainAddress(model.getTrainAddress());
        return data;
    }
}
