/*
 * Replaces the coach's service features. The list given to the constructor is written as one JSON
 * array string and posted as a single form value.
 */
package cn.callalin.android.mars.api;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 更新服务特点
 */
public class CoachUpdateServiceFeaturesApi extends MarsBaseRequestApi<Boolean> {
    private List<CharSequence> serviceFeatures = new ArrayList<>();

    public CoachUpdateServiceFeaturesApi(List<CharSequence> serviceFeatures) {
        this.serviceFeatures = serviceFeatures;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        String data = JSON.toJSONString(serviceFeatures);
        // The outcome comes from the reply's isSuccess() rather than a "data" member. Features
        // ["a", "b"] are posted as serviceFeatures=["a","b"].
        return httpPostParams("/api/open/v3/admin/coach/update-service-features.htm",
                new NameValuePair("serviceFeatures", data)).isSuccess();
    }
}
