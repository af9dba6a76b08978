/*
 * Reads the coach's booking course template with a GET on a fixed path and passes the response to
 * httpGetData, which returns a TemplateModel.
 */
package cn.callalin.android.mars.refactor.business.reservation.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.mars.refactor.business.reservation.model.TemplateModel;

public class GetTemplateApi extends MarsBaseApi {

    private static final String TEMPLATE_PATH = "/api/open/v3/admin/coach-booking-course-template/view.htm";

    public TemplateModel getTemplate() throws InternalException, ApiException, HttpException {
        // No query parameters are added, so the path is used as the URL unchanged.
        String url = TEMPLATE_PATH;
        return httpGetData(url, TemplateModel.class);
    }

}
