/*
 * Builds the payload for submitting a course from a BookingCourseModel and turns its train detail
 * string into a fastjson JSONArray on the way. Times, train type and booking count are copied
 * unchanged. Address and date are not part of this object.
 */
package cn.callalin.android.mars.coach.business.main.timetable.http.data;

import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;

import java.io.Serializable;

public class SubmitCourseData implements Serializable {

    public int bookingNum;
    public String endTime;
    public String startTime;
    /**
     * Parsed form of BookingCourseModel.trainDetail; it stays null when from fails to parse that
     * string.
     */
    public JSONArray trainDetail;
    public int trainType;

    public int getBookingNum() {
        return bookingNum;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public JSONArray getTrainDetail() {
        return trainDetail;
    }

    public int getTrainType() {
        return trainType;
    }

    public void setBookingNum(int bookingNum) {
        this.bookingNum = bookingNum;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTrainDetail(JSONArray trainDetail) {
        this.trainDetail = trainDetail;
    }

    public void setTrainType(int trainType) {
        this.trainType = trainType;
    }

    public static SubmitCourseData from(BookingCourseModel data) {
        SubmitCourseData submitCourseData = new SubmitCourseData();
        submitCourseData.setStartTime(data.getStartTime());
        submitCourseData.setEndTime(data.getEndTime());
        submitCourseData.setTrainType(data.getTrainType());
        // A malformed detail string only prints the stack trace. trainDetail stays null and the
        // booking count is still copied afterwards, so the caller gets a partly filled object
        // rather than an exception.
        try {
            submitCourseData.setTrainDetail(JSON.parseArray(data.getTrainDetail()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        submitCourseData.setBookingNum(data.getBookingNum());
        return submitCourseData;
    }
}
