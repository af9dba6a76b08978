/*
 * Marks all comments as read with one GET. The result is the response's overall success flag and
 * the body's data field is not read, so a successful call reports true whatever data holds.
 */
package cn.callalin.android.mars.common.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

public class DianpingMarkAllReadApi extends MarsBaseRequestApi<Boolean> {

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        ApiResponse apiResponse = httpGet("/api/open/v3/admin/dianping/mark-all-read.htm");
        return apiResponse.isSuccess();
    }
}
