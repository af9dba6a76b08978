/*
 * Saves the driving-school admin's service feature list. It turns the list into one JSON string
 * with fastjson, posts it as the "serviceFeatures" form parameter, and returns isSuccess() of the
 * reply. It matches the coach variant except for the jiaxiao-admin endpoint.
 */
package cn.callalin.android.mars.common.api;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class SchoolUpdateServiceFeaturesApi extends MarsBaseRequestApi<Boolean> {

    /**
     * The constructor always overwrites this initializer and keeps the caller's list by reference.
     */
    private List<CharSequence> serviceFeatures = new ArrayList<>();

    public SchoolUpdateServiceFeaturesApi(List<CharSequence> serviceFeatures) {
        this.serviceFeatures = serviceFeatures;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {

        // With String items, the list ["night lessons"] is sent as ["night lessons"].
        String serviceFeaturesStr = JSON.toJSONString(this.serviceFeatures);

        return postWithParams("/api/open/v3/admin/jiaxiao-admin/update-service-features.htm",
                new NameValuePair("serviceFeatures", serviceFeaturesStr)).isSuccess();

    }
}
