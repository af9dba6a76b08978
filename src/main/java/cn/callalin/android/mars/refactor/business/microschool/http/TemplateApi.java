/*
 * Calls the marketing-activity endpoints: a status lookup by activity type, plus create, update
 * and view by id. The host comes from MarsApiManager and the signing key from getSignKey, as
 * BaseApi overrides. Create and update turn a TemplateData into name/value pairs through ApiUtils,
 * POST them, and read the response data as an ActivityModel. The GET calls go through httpGetData.
 */
package cn.callalin.android.mars.refactor.business.microschool.http;

import util.NameValuePair;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsApiManager;
import cn.callalin.android.mars.refactor.business.microschool.http.data.TemplateData;
import cn.callalin.android.mars.refactor.business.microschool.mvp.model.ActivityModel;
import cn.callalin.android.mars.refactor.http.ApiUtils;

import java.util.List;

public class TemplateApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return MarsApiManager.getApiHost();
    }

    @Override
    protected String  getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public static final int ACTIVITY_TYPE_1=1;
    public static final int ACTIVITY_TYPE_2=2;

    public ActivityModel getActivityStatus(int activityType) throws InternalException, ApiException, HttpException{
        // activityType is appended unchecked, so ACTIVITY_TYPE_2 gives
        // activity-status.htm?activityType=2.
        String url = "/api/open/v3/admin/market-activity/activity-status.htm?activityType="+activityType;
        return httpGetData(url,ActivityModel.class);
    }

    public ActivityModel createActivity(TemplateData postData) throws InternalException,ApiException,HttpException{
        List<NameValuePair> list = ApiUtils.toNameValuePairs(postData);
        // If ApiUtils yields no pair list, null is returned without any request, so callers must
        // handle null as well as exceptions.
        if(list == null){
            return null;
        }
        ApiResponse apiResponse = httpPost("/api/open/v3/admin/market-activity/create.htm",list);
        // The created activity is read from the response's data field as an ActivityModel.
        return apiResponse.getData(ActivityModel.class);
    }


    public ActivityModel updateActivity(TemplateData postData) throws InternalException,ApiException,HttpException{
        List<NameValuePair> list = ApiUtils.toNameValuePairs(postData);
        if(list == null){
            return null;
        }
        // This matches createActivity except for the path. Only pairs built from postData are
        // sent, so anything that identifies the activity must travel inside postData.
        ApiResponse apiResponse = httpPost("/api/open/v3/admin/market-activity/update.htm",list);
        return apiResponse.getData(ActivityModel.class);
    }

    public ActivityModel getActivity(long id) throws InternalException, ApiException, HttpException{
        // The id goes into the query string, so 12 gives view.htm?id=12.
        String url = "/api/open/v3/admin/market-activity/view.htm?id="+id;
        return httpGetData(url,ActivityModel.class);
    }
}
