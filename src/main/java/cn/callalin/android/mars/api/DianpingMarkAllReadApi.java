/*
 * Marks every comment on the admin list as read with a single request to a fixed path with no
 * parameters, and returns the response's success flag instead of reading any data field.
 */
package cn.callalin.android.mars.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.urlBuilder.CallalinUrlBuilder;

/**
 * 驾校端点评列表：标记全部已读
 */
public class DianpingMarkAllReadApi extends MarsBaseRequestApi<Boolean> {
    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        return fetchResponse(new CallalinUrlBuilder("/api/open/v3/admin/dianping/mark-all-read.htm")
                .buildUrl())
                .isSuccess();
    }
}
