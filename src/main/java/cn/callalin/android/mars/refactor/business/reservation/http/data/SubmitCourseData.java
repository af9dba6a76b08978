/*
 * Serializable payload built from a BookingCourseModel. The model's train detail string is turned
 * into a fastjson JSONArray, and the other fields are copied as they are.
 */
package cn.callalin.android.mars.refactor.business.reservation.http.data;

import cn.callalin.android.mars.refactor.business.reservation.model.BookingCourseModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;

import java.io.Serializable;

public class SubmitCourseData implements Serializable {
    private String startTime;
    private String endTime;
    private int trainType;
    private int bookingNum;
    /**
     * Parsed form of the model's train detail text; it stays null when that text fails to parse as
     * a JSON array.
     */
    private JSONArray trainDetail;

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

    public JSONArray getTrainDetail() {
        return trainDetail;
    }

    public void setTrainDetail(JSONArray trainDetail) {
        this.trainDetail = trainDetail;
    }

    /**
     * Copies the times, train type and booking count, and parses train detail in between. The
     * parse sits in its own try, so a bad string only prints the stack trace and the booking count
     * is still set afterwards.
     */
    public static SubmitCourseData from(BookingCourseModel model) {
        SubmitCourseData data = new SubmitCourseData();
        data.setStartTime(model.getStartTime());
        data.setEndTime(model.getEndTime());
        data.setTrainType(model.getTrainType());
        try {
            data.setTrainDetail(JSON.parseArray(model.getTrainDetail()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        data.setBookingNum(model.getBookingNum());
        return data;
    }
}
