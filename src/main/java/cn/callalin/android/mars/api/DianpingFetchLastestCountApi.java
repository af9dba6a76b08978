/*
 * Asks the server for the count of latest comments on the admin comment list and returns the data
 * field of the JSON response as a Long, with no parameters sent.
 */
package cn.callalin.android.mars.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.urlBuilder.CallalinUrlBuilder;

/**
 * 驾校端点评列表：最新点评数目
 */
public class DianpingFetchLastestCountApi extends MarsBaseRequestApi {
    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return fetchLatestCount();
    }

    public Long fetchLatestCount() throws InternalException, ApiException, HttpException {
        // fastjson's getLong returns a boxed Long, so an absent data field comes back as null
        // rather than zero.
        return fetchResponse(new CallalinUrlBuilder("/api/open/v3/admin/dianping/fetch-latest-count.htm")
                .buildUrl())
                .getJsonObject().getLong("data");
    }
}
