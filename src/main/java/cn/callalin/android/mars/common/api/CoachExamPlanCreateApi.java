/*
 * Creates a coach exam plan by posting the plan's fields as form pairs. Callers fill the fields or
 * setters first and then call request(), which turns the student list into a JSON array string and
 * posts everything to createNewCoachExamPlan. The result is true only when the response reports
 * success and its data is also true.
 */
package cn.callalin.android.mars.common.api;

import util.NameValuePair;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamPlanItemModel;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CoachExamPlanCreateApi extends MarsBaseRequestApi<Boolean> {

    /**
     * Starts as an empty list and is sent as a JSON array string, so an empty list goes out as [].
     */
    public List<ExamPlanItemModel.Student> examStudents = new ArrayList<>();

    public String address;

    /**
     * Must be set before request(), which calls getTime() on it; a null date throws
     * NullPointerException.
     */
    public Date examDate;

    public int subject;

    public String remark;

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

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        final List<NameValuePair> pairs = new ArrayList<>();
        // The raw List cast lets fastjson's JSONArray wrap the student models, and toJSONString
        // serializes each element later.
        JSONArray examStudentsJson = new JSONArray((List) examStudents);
        pairs.add(new NameValuePair("subject", subject + ""));
        pairs.add(new NameValuePair("examAddress", address));
        pairs.add(new NameValuePair("remark", remark));
        // The date is sent as epoch milliseconds in decimal, so a Date whose getTime() is 1500
        // sends "1500".
        pairs.add(new NameValuePair("examDate", examDate.getTime() + ""));
        pairs.add(new NameValuePair("examStudents", examStudentsJson.toJSONString()));
        pairs.add(new NameValuePair("coachExamFieldId", coachExamFieldId + ""));
        pairs.add(new NameValuePair("examFieldLibraryId", String.valueOf(examFieldLibraryId)));
        ApiResponse response = httpPost(
                ApiManager.Url.createNewCoachExamPlan,
                pairs);
        // Both checks are needed, because a successful response whose data is false still gives
        // false.
        return response.isSuccess() && response.getData(false);
    }


}
