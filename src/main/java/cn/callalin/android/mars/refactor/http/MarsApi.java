/*
 * Points the shared API base at the host from MarsApiManager and signs requests with this class's
 * key. It fetches dynamic messages with an HTTP GET and reads the response's data array as a list
 * of strings.
 */
package cn.callalin.android.mars.refactor.http;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsApiManager;

import java.util.List;

public class MarsApi extends BaseApi {
    @Override
    protected String getApiHost() {
        return MarsApiManager.getApiHost();
    }

    @Override
    protected String getSignKey() {
        return "SIGN_KEY_PLACEHOLDER";
    }

    public List<String> getDynamicMessages() throws InternalException, ApiException, HttpException {
        return httpGet("/api/open/v3/jiaxiao/dynamic-message.htm").getDataArray(String.class);
    }
}
