/*
 * Carries the fields sent when a course is added to a day: booking count, date, start and end
 * times, address and train type. The static from method builds one from a BookingCourseModel, and
 * each accessor only reads or writes its public field, so fields can be filled either way.
 */
package cn.callalin.android.mars.coach.business.main.timetable.http.data;

import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

public class AddDayCourseRequestData implements BaseModel {

    /**
     * Booking count, copied unchanged by from; as an int it defaults to 0 when never set.
     */
    public int bookingNum;
    public String courseDate;
    public String endTime;
    public String startTime;
    public String trainAddress;
    public int trainType;

    public int getBookingNum() {
        return bookingNum;
    }

    public String getCourseDate() {
        return courseDate;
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

    public int getTrainType() {
        return trainType;
    }

    public void setBookingNum(int bookingNum) {
        this.bookingNum = bookingNum;
    }

    public void setCourseDate(String courseDate) {
        this.courseDate = courseDate;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTrainAddress(String trainAddress) {
        this.trainAddress = trainAddress;
    }

    public void setTrainType(int trainType) {
        this.trainType = trainType;
    }

    /**
     * Copies start and end time, train type, booking count and address from data. courseDate is
     * not read from data and stays null until setCourseDate is called. A null data throws
     * NullPointerException at the first getter call.
     */
    public static AddDayCourseRequestData from(BookingCourseModel data) {
        AddDayCourseRequestData result = new AddDayCourseRequestData();
        result.setStartTime(data.getStartTime());
        result.setEndTime(data.getEndTime());
        result.setTrainType(data.getTrainType());
        result.setBookingNum(data.getBookingNum());
        result.setTrainAddress(data.getTrainAddress());
        return result;
    }
}
