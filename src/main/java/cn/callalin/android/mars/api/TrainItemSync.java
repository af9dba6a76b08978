/*
 * Calls the training item sync endpoint with a GET and returns the whole ApiResponse without
 * reading any field, so the caller does the parsing; request() hands back that same response.
 */
package cn.callalin.android.mars.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

/**
 * 训练项目同步
 */
public class TrainItemSync extends MarsBaseRequestApi {

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return sync();
    }

    public ApiResponse sync() throws InternalException, ApiException, HttpException {
        return httpGet("/api/open/v3/train-item/sync.htm");
    }
}
