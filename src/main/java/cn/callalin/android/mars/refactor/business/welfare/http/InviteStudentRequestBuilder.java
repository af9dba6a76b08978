/*
 * Builds the request that invites a list of students to book a course. The id list is stored as
 * one JSON string and sent as a single parameter on top of whatever the base builder adds, and the
 * reply is read only as a BaseErrorModel.
 */
package cn.callalin.android.mars.refactor.business.welfare.http;

import cn.callalin.android.mars.refactor.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;

import java.util.List;

import json.GsonUtils;

/**
 * 邀请学员
 */
public class InviteStudentRequestBuilder extends MarsBaseRequestBuilder<BaseErrorModel> {

    private static final String URL = "/api/open/v3/admin/coach-student/invite-booking-course.htm";

    private String studentIdListJson;

    public InviteStudentRequestBuilder() {
        setMethod(1);
    }

    public InviteStudentRequestBuilder setStudentIdList(List<String> studentIdList) {
        // The list becomes one JSON array string, e.g. ids 7 and 9 become ["7","9"], so the server
        // receives a single field; call this before the request is built, because setParams reads
        // the stored string.
        this.studentIdListJson = GsonUtils.getGson().toJson(studentIdList);
        return this;
    }

    @Override
    protected String getUrlPath() {
        return URL;
    }

    @Override
    protected Class<BaseErrorModel> getResponseClass() {
        return BaseErrorModel.class;
    }

    @Override
    protected void setParams(JsonRequestBuilder.Params params) {
        // Base parameters are added first, then studentIdList on top of them.
        super.setParams(params);
        params.put("studentIdList", studentIdListJson);
    }
}
