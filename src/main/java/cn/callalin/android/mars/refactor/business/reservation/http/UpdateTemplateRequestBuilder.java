/*
 * Builds the request that saves the course template together with booking settings. The template
 * list is serialized to JSON when set, and the settings are stored as given. setParams adds them
 * all under fixed keys after the base parameters, and the reply is parsed as BaseErrorModel.
 * Setters return the builder so calls can be chained before building.
 */
package cn.callalin.android.mars.refactor.business.reservation.http;

import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModel;
import cn.callalin.android.mars.refactor.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;
import json.GsonUtils;

import java.util.List;

/**
 * 保存修改模板请求类
 */
public class UpdateTemplateRequestBuilder extends MarsBaseRequestBuilder<BaseErrorModel> {
    /**
     * Snapshot of the course list in JSON, taken when setTemplate is called.
     */
    private String templateJson;

    private String halfTime;

    private String kemu2Address;

    private String kemu3Address;

    /**
     * The settings fields are strings passed through unchanged, with no parsing, range check or
     * default applied here. A field that was never set is passed to params.put as null.
     */
    private String bookingCourseAheadTime;

    private String dayMaxCourseNum;

    private String cancelBookingCourseAheadTime;

    private String studentList;

    public UpdateTemplateRequestBuilder() {
        setMethod(1);
    }

    public UpdateTemplateRequestBuilder setTemplate(List<BookingCourseModel> courseList) {
        templateJson = GsonUtils.getGson().toJson(courseList);
        return this;
    }

    public UpdateTemplateRequestBuilder setKemu2Address(String kemu2Address) {
        this.kemu2Address = kemu2Address;
        return this;
    }

    public UpdateTemplateRequestBuilder setKemu3Address(String kemu3Address) {
        this.kemu3Address = kemu3Address;
        return this;
    }

    public UpdateTemplateRequestBuilder setBookingCourseAheadTime(String bookingCourseAheadTime) {
        this.bookingCourseAheadTime = bookingCourseAheadTime;
        return this;
    }

    public UpdateTemplateRequestBuilder setDayMaxCourseNum(String dayMaxCourseNum) {
        this.dayMaxCourseNum = dayMaxCourseNum;
        return this;
    }

    public UpdateTemplateRequestBuilder setCancelBookingCourseAheadTime(String cancelBookingCourseAheadTime) {
        this.cancelBookingCourseAheadTime = cancelBookingCourseAheadTime;
        return this;
    }

    @Override
    protected String getUrlPath() {
        return "/api/open/v3/admin/coach-booking-course-template/update.htm";
    }

    @Override
    protected Class<BaseErrorModel> getResponseClass() {
        return BaseErrorModel.class;
    }

    @Override
    protected void setParams(JsonRequestBuilder.Params params) {
        // super.setParams runs first so the base builder's parameters are filled in before these
        // keys are added.
        super.setParams(params);

        params.put("template", templateJson);
        params.put("halftime", halfTime);
        params.put("kemu2Address", kemu2Address);
        params.put("kemu3Address", kemu3Address);
        params.put("bookingCourseAheadTime", bookingCourseAheadTime);
        params.put("dayMaxCourseNum", dayMaxCourseNum);
        params.put("cancelBookingCourseAheadTime", cancelBookingCourseAheadTime);
        params.put("studentList", studentList);
    }
}
