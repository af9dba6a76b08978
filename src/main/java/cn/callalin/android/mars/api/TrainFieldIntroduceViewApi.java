/*
 * Reads the training field's introduction text with a GET and returns the string in the response's
 * "data" field; request() simply delegates to getIntroduction().
 */
package cn.callalin.android.mars.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

/**
 * 查看驾校介绍
 */
public class TrainFieldIntroduceViewApi extends MarsBaseRequestApi {

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return getIntroduction();
    }

    public String getIntroduction() throws InternalException, ApiException, HttpException {
        // The path carries no query parameters, so every call reads the same resource.
        return httpGet("/api/open/v3/admin/train-field/get-introduction.htm")
                .getJsonObject().getString("data");
    }
}
