/*
 * Reads and writes marketing activities under the admin market-activity path. Unlike the other
 * APIs here, it extends BaseApi directly, taking its host from MarsApiManager and supplying its
 * own signing key. Create and update turn a TemplateData into form parameters through
 * ApiUtils.getFieldParams and post them. The status and view calls pass their arguments in the
 * query string, and all four methods let exceptions propagate.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.http;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.tools.microschool.http.data.TemplateData;
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.model.ActivityModel;
import cn.callalin.android.mars.core.api.MarsApiManager;
import cn.callalin.android.mars.core.http.ApiUtils;

import java.util.List;

/**
 * 模板相关Api
 */
public class TemplateApi extends BaseApi {
    public static final int ACTIVITY_TYPE_ONE = 1;
    public static final int ACTIVITY_TYPE_TWO = 2;

    @Override
    protected String getApiHost() {
        return MarsApiManager.getApiHost();
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }


    /**
     * 获取该教练指定type的活动的情况，是否可以创建，是否达到上限
     */
    public ActivityModel getActivityStatus(int activityType) throws InternalException, ApiException, HttpException {
        // activityType is appended to the query string unchanged; for example, 2 gives
        // activity-status.htm?activityType=2.
        return httpGetData("/api/open/v3/admin/market-activity/activity-status.htm?activityType=" + activityType, ActivityModel.class);
    }

    /**
     * 创建活动
     */
    public ActivityModel createActivity(TemplateData activityData) throws InternalException, ApiException, HttpException {
        List params = ApiUtils.getFieldParams(activityData);
        // When no parameter list comes back, no request is sent and the method returns null. A
        // null result can therefore mean either that case or a response without data.
        if (params == null) return null;
        ApiResponse response = httpPost("/api/open/v3/admin/market-activity/create.htm", params);
        return response.getData(ActivityModel.class);
    }

    /**
     * 更新活动
     */
    public ActivityModel updateActivity(TemplateData activityData) throws InternalException, ApiException, HttpException {
        List params = ApiUtils.getFieldParams(activityData);
        // Same null guard and conversion as createActivity; only the posted path differs.
        if (params == null) return null;
        ApiResponse response = httpPost("/api/open/v3/admin/market-activity/update.htm", params);
        return response.getData(ActivityModel.class);
    }

    public ActivityModel getActivity(long id) throws InternalException, ApiException, HttpException {
        // The id is appended as a query parameter; for example, id 15 gives view.htm?id=15.
        return httpGetData("/api/open/v3/admin/market-activity/view.htm?id=" + id, ActivityModel.class);
    }
}
