/*
 * Asks the admin endpoint for the count of latest comments and returns the data field as a Long,
 * which fastjson gives as null when that field is missing.
 */
package cn.callalin.android.mars.common.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

public class DianpingFetchLastestCountApi extends MarsBaseRequestApi<Long> {

    @Override
    public Long request() throws InternalException, ApiException, HttpException {
        ApiResponse apiResponse = httpGet("/api/open/v3/admin/dianping/fetch-latest-count.htm");
        return apiResponse.getJsonObject().getLong("data");
    }

}
