/*
 * Saves an exam plan by POST. request() serializes the student list to JSON, posts every field as
 * a name-value pair, and returns the response's success flag. The target path depends on id, so
 * one instance serves both editing an existing plan and creating a new one.
 */
package cn.callalin.android.mars.api;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamPlanItemModel;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CoachExamPlanUpdateApi extends MarsBaseRequestApi<Boolean> {

    /**
     * The default -1 routes to the create path; a null id makes the unboxing in id > 0 throw.
     */
    private Long id = -1L;
    private int subject = 0;
    /**
     * Must be set before request(), since getTime is called on it.
     */
    private Date examDate = null;
    private String address = "";
    /**
     * Like examDate, longitude and latitude must be non-null before request(), as toString is
     * called on each.
     */
    private Double longitude;
    private Double latitude;
    private List examStudents = new ArrayList<>();
    private String remark;
    /**
     * Defaults to 0 and is posted even when never set.
     */
    private long coachExamFieldId;

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        // The whole student list becomes one JSON array posted as a single parameter. Routing
        // example: id 42 goes to update-new, while -1 or 0 goes to create-new, and in both cases
        // id itself is also posted.
        JSONArray arr = new JSONArray(examStudents);

        // a positive id updates an existing plan, otherwise a new one is created
        return postWithParams((id > 0) ? ApiManager.Url.coachExamPlanUpdateNew : ApiManager.Url.coachExamPlanCreateNew,
                new NameValuePair("id", "" + id),
                new NameValuePair("subject", "" + subject),
                new NameValuePair("examAddress", address),
                new NameValuePair("examDate", "" + examDate.getTime()),
                new NameValuePair("examStudents", arr.toJSONString()),
                new NameValuePair("remark", remark),
                new NameValuePair("longitude", longitude.toString()),
                new NameValuePair("latitude", latitude.toString()),
                new NameValuePair("coachExamFieldId", coachExamFieldId + "")).isSuccess();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public Date getExamDate() {
        return examDate;
    }

    public void setExamDate(Date examDate) {
        this.examDate = examDate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the stored list, not a copy, so changes to it are posted on the next request().
     */
    public List<ExamPlanItemModel.Student> getExamStudents() {
        return examStudents;
    }

    public void setExamStudents(List<ExamPlanItemModel.Student> examStudents) {
        this.examStudents = examStudents;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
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

    public long getCoachExamFieldId() {
        return coachExamFieldId;
    }

    public void setCoachExamFieldId(long coachExamFieldId) {
        this.coachExamFieldId = coachExamFieldId;
    }
}
