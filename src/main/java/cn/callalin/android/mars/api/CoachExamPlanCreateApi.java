/*
 * Creates an exam plan from values set through the setters. createExamPlan encodes them all as
 * query parameters on the create-new path, sends a GET, and parses the response data into an
 * ExamPlanItemModel. request() only delegates to createExamPlan, so both return the same object.
 */
package cn.callalin.android.mars.api;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamPlanItemModel;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CoachExamPlanCreateApi extends MarsBaseRequestApi {

    private int subject;
    private Date examDate;
    private String address;
    private Double longitude;
    private Double latitude;
    private String remark;
    /**
     * Raw List so it can be handed to the JSONArray constructor; through the typed accessors it
     * holds ExamPlanItemModel.Student items.
     */
    private List examStudents = new ArrayList<>();

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return createExamPlan();
    }

    /**
     * examDate, longitude and latitude must be set first, since getTime and toString are called on
     * them and a null throws NullPointerException.
     */
    public ExamPlanItemModel createExamPlan() throws InternalException, ApiException, HttpException {
        // fastjson writes each Student as a JSON object, and toJSONString below turns the whole
        // array into one text parameter.
        JSONArray arr = new JSONArray(examStudents);

        Uri.Builder builder = Uri.parse(ApiManager.Url.coachExamPlanCreateNew).buildUpon();
        // Uri.Builder percent-encodes each value, so spaces or non-ASCII text in address and
        // remark are escaped in the query.
        builder.appendQueryParameter("subject", subject + "");
        builder.appendQueryParameter("examAddress", address);
        builder.appendQueryParameter("remark", remark);
        // Sent as epoch milliseconds; a Date one second after the epoch would be sent as 1000.
        builder.appendQueryParameter("examDate", examDate.getTime() + "");

        builder.appendQueryParameter("examStudents", arr.toJSONString());
        builder.appendQueryParameter("longitude", longitude.toString());
        builder.appendQueryParameter("latitude", latitude.toString());

        return httpGetData(builder.toString(), ExamPlanItemModel.class);
    }

    public int getSubject() {
        return this.subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public Date getExamDate() {
        return this.examDate;
    }

    public void setExamDate(Date examDate) {
        this.examDate = examDate;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes what the next request
     * sends.
     */
    public List<ExamPlanItemModel.Student> getExamStudents() {
        return this.examStudents;
    }

    public void setExamStudents(List<ExamPlanItemModel.Student> examStudents) {
        this.examStudents = examStudents;
    }

    public Double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return this.remark;
    }
}
