/*
 * Saves the school's main service items: the list given to the constructor is serialized with
 * fastjson into one JSON array string and posted as the serviceFeatures parameter. The result is
 * the response's success flag, not a data field.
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
 * 驾校主页 - 基本信息 - 驾校信息 - 驾校主打服务项目
 */
public class SchoolUpdateServiceFeaturesApi extends MarsBaseRequestApi<Boolean> {
    private List<CharSequence> serviceFeatures = new ArrayList<>();

    public SchoolUpdateServiceFeaturesApi(List<CharSequence> serviceFeatures) {
        this.serviceFeatures = serviceFeatures;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        // For example, items A and B are sent as the text ["A","B"]; the constructor argument
        // always replaces the initial empty list.
        String json = JSON.toJSONString(serviceFeatures);
        return httpPostParam("/api/open/v3/admin/jiaxiao-admin/update-service-features.htm",
                new NameValuePair("serviceFeatures", json))
                .isSuccess();
    }
}
