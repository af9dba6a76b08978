/*
 * Edits an existing coach exam plan. Callers set the plan id and the fields to change, then
 * request() posts them all as form pairs to updateNewCoachExamPlan. The student list is sent as a
 * JSON array string and the date as epoch milliseconds. Unlike the create request, the result is
 * only the response's success flag, and its data is not read.
 */
package cn.callalin.android.mars.common.api;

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

/**
 * 修改教练端考试计划
 */
public class CoachExamPlanUpdateApi extends MarsBaseRequestApi<Boolean> {

    public List<ExamPlanItemModel.Student> examStudents = new ArrayList<>();

    /**
     * Fields that are never set are sent with their defaults: address "", subject 0 and remark
     * null.
     */
    public String address = "";

    /**
     * Must be replaced before request(), which calls getTime() on it, so the null default throws
     * NullPointerException.
     */
    public Date examDate = null;

    public int subject = 0;

    public String remark;

    /**
     * Sent as "" + id, so the default goes out as "-1" and a null id as the text "null"; the real
     * plan id must be set first.
     */
    public Long id = -1L;

    public long coachExamFieldId;
    public long examFieldLibraryId;

    public long getCoachExamFieldId() {
        return coachExamFieldId;
    }

    public String getAddress() {
        return address;
    }

    public Date getExamDate() {
        return examDate;
    }

    public long getExamFieldLibraryId() {
        return examFieldLibraryId;
    }

    public List<ExamPlanItemModel.Student> getExamStudents() {
        return examStudents;
    }

    public Long getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    public int getSubject() {
        return subject;
    }

    public void setCoachExamFieldId(long coachExamFieldId) {
        this.coachExamFieldId = coachExamFieldId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setExamDate(Date examDate) {
        this.examDate = examDate;
    }

    public void setExamFieldLibraryId(long examFieldLibraryId) {
        this.examFieldLibraryId = examFieldLibraryId;
    }

    public void setExamStudents(List<ExamPlanItemModel.Student> examStudents) {
        this.examStudents = examStudents;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        // The students are wrapped the same way as in the create request, so both endpoints
        // receive the same student JSON shape.
        JSONArray examStudentsJson = new JSONArray((List) examStudents);
        return postWithParams(ApiManager.Url.updateNewCoachExamPlan,
                new NameValuePair("id", "" + id),
                new NameValuePair("subject", subject + ""),
                new NameValuePair("examAddress", address),
                new NameValuePair("examDate", examDate.getTime() + ""),
                new NameValuePair("examStudents", examStudentsJson.toJSONString()),
                new NameValuePair("remark", remark),
                new NameValuePair("coachExamFieldId", coachExamFieldId + ""),
                new NameValuePair("examFieldLibraryId", String.valueOf(examFieldLibraryId))).isSuccess();
    }
}
