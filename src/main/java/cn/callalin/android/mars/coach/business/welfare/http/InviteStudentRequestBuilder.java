/*
 * Builds a request to the invite-booking-course endpoint that expects a BaseErrorModel response.
 * Callers set the student ids with setStudentIdList, which returns the builder for chaining,
 * before the request is built. The ids travel as one JSON array string under the studentIdList
 * parameter.
 */
package cn.callalin.android.mars.coach.business.welfare.http;

import cn.callalin.android.mars.common.util.JsonUtils;
import cn.callalin.android.mars.core.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;

import java.util.List;

public class InviteStudentRequestBuilder extends MarsBaseRequestBuilder<BaseErrorModel> {
    private static final String URL = "/api/open/v3/admin/coach-student/invite-booking-course.htm";
    private String studentIdListJson;

    public InviteStudentRequestBuilder() {
        setRequestType(1);
    }

    public InviteStudentRequestBuilder setStudentIdList(List<String> studentIdList) {
        // The list is turned into JSON here, once; later changes to the caller's list are not
        // sent.
        this.studentIdListJson = JsonUtils.getInstance().toJson(studentIdList);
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
    protected void onBuildParams(JsonRequestBuilder.Params params) {
        super.onBuildParams(params);
        // If setStudentIdList was never called, studentIdListJson is still null when it is put
        // here.
        params.put("studentIdList", studentIdListJson);
    }
}
