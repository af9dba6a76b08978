/*
 * Sends a GET with no parameters to a fixed summary path through the shared MarsBaseApi setup and
 * returns the response data as a MySettingJifenSummaryModel, with failures thrown as the declared
 * exceptions.
 */
package cn.callalin.android.mars.refactor.business.settings.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.mars.refactor.business.settings.model.MySettingJifenSummaryModel;

public class MySettingJifenSummaryApi extends MarsBaseApi {

    public MySettingJifenSummaryModel loadJifenSummary() throws InternalException, ApiException, HttpException {
        return httpGet("/api/open/v3/admin/coach/summary-count-info.htm").getData(MySettingJifenSummaryModel.class);
    }
}
