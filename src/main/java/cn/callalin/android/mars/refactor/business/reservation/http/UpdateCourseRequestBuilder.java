/*
 * Builds the request that saves one day's edited course list. Callers set the date and the list,
 * then build and execute the request. setParams adds both to the parameters filled in by the base
 * builder, and the reply is parsed as BaseErrorModel.
 */
package cn.callalin.android.mars.refactor.business.reservation.http;

import cn.callalin.android.mars.coach.business.main.timetable.http.data.SubmitCourseData;
import cn.callalin.android.mars.refactor.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;
import json.GsonUtils;

import java.util.List;

/**
 * 修改教学安排接口
 */
public class UpdateCourseRequestBuilder extends MarsBaseRequestBuilder<BaseErrorModel> {
    private String courseListJson;
    private String courseDate;

    public UpdateCourseRequestBuilder setCourseList(List<SubmitCourseData> courseList) {
        // The list is turned into JSON right away, so changes made to it after this call are not
        // sent; it travels as one courseList string parameter.
        this.courseListJson = GsonUtils.getGson().toJson(courseList);
        return this;
    }

    public UpdateCourseRequestBuilder setCourseDate(String courseDate) {
        this.courseDate = courseDate;
        return this;
    }

    @Override
    protected String getUrlPath() {
        return "/api/open/v3/admin/coach-booking-course/update.htm";
    }

    @Override
    protected Class<BaseErrorModel> getResponseClass() {
        return BaseErrorModel.class;
    }

    @Override
    protected void setParams(JsonRequestBuilder.Params params) {
        super.setParams(params);
        params.put("courseDate", courseDate);
        params.put("courseList", courseListJson);
    }
}
