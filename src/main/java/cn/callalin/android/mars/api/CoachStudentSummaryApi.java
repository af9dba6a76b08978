/*
 * Fetches the coach's student summary with one GET through httpGetData and returns it as
 * HomePageSimulateAchieve. request() delegates to getStudentSummary.
 */
package cn.callalin.android.mars.api;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.common.api.pojo.HomePageSimulateAchieve;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

public class CoachStudentSummaryApi extends MarsBaseRequestApi {

    public HomePageSimulateAchieve getStudentSummary() throws InternalException, ApiException, HttpException {
        // Parsing and rebuilding the Uri adds no parameters, so the path is requested unchanged.
        return httpGetData(Uri.parse("/api/open/v3/admin/coach/student-summary.htm").buildUpon().build().toString(), HomePageSimulateAchieve.class);
    }

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return getStudentSummary();
    }
}
