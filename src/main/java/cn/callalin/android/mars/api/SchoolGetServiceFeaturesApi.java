/*
 * Fetches the school's main service items and returns the data array of the response as a list of
 * CharSequence, the same element type that SchoolUpdateServiceFeaturesApi posts back.
 */
package cn.callalin.android.mars.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.urlBuilder.CallalinUrlBuilder;

import java.util.List;

/**
 * 驾校主页 - 基本信息 - 驾校信息 - 驾校主打服务项目
 */
public class SchoolGetServiceFeaturesApi extends MarsBaseRequestApi {
    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return listServiceFeatures();
    }

    public List<CharSequence> listServiceFeatures() throws InternalException, ApiException, HttpException {
        return fetchResponse(new CallalinUrlBuilder("/api/open/v3/admin/jiaxiao-admin/get-service-features.htm")
                .buildUrl())
                .getDataArray("data", CharSequence.class);
    }
}
