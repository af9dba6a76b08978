/*
 * Reads the coach's booking template with one parameterless GET to TEMPLATE_VIEW_PATH, and parses
 * the reply into TemplateModel; UpdateTemplateApi writes to the matching update path.
 */
package cn.callalin.android.mars.coach.business.main.timetable.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.TemplateModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

/**
 * 获取预约模板接口
 */
public class GetTemplateApi extends MarsBaseApi {

    public static final String TEMPLATE_VIEW_PATH = "/api/open/v3/admin/coach-booking-course-template/view.htm";

    /**
     * Nothing is caught here, so exceptions from httpGetData reach the caller.
     */
    public TemplateModel getTemplate() throws InternalException, ApiException, HttpException {
        return httpGetData(TEMPLATE_VIEW_PATH, TemplateModel.class);
    }
}
