/*
 * Defines the request that reads the booking course template from its view path and parses the
 * response as a TemplateModel; all other behaviour is inherited from MarsBaseRequestBuilder.
 */
package cn.callalin.android.mars.refactor.business.reservation.http;

import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.TemplateModel;
import cn.callalin.android.mars.refactor.http.MarsBaseRequestBuilder;

public class GetTemplateRequestBuilder extends MarsBaseRequestBuilder<TemplateModel> {
    @Override
    protected String getUrlPath() {
        return "/api/open/v3/admin/coach-booking-course-template/view.htm";
    }

    @Override
    protected Class<TemplateModel> getResponseClass() {
        return TemplateModel.class;
    }
}
