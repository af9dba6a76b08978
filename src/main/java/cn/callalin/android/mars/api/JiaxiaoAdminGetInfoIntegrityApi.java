/*
 * Fetches how complete the school's home-page profile is from the jiaxiao-admin endpoint and binds
 * the response's data field to JiaxiaoAdminInfoIntegrity. No parameters are sent; request only
 * delegates to fetchInfoIntegrity, which callers can also call directly to get the typed result.
 */
package cn.callalin.android.mars.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.common.api.pojo.JiaxiaoAdminInfoIntegrity;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.urlBuilder.CallalinUrlBuilder;

/**
 * 驾校主页 - 驾校信息完整度
 */
public class JiaxiaoAdminGetInfoIntegrityApi extends MarsBaseRequestApi {

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return fetchInfoIntegrity();
    }

    public JiaxiaoAdminInfoIntegrity fetchInfoIntegrity() throws InternalException, ApiException, HttpException {
        return fetchResponse(new CallalinUrlBuilder("/api/open/v3/admin/jiaxiao-admin/get-info-integrity.htm")
                .buildUrl())
                .getData("data", JiaxiaoAdminInfoIntegrity.class);
    }
}
