/*
 * Fetches the earn info entries with one GET. Each element of the response data array is read as a
 * plain String, and host and signing are left to MarsBaseApi.
 */
package cn.callalin.android.mars.refactor.business.welfare.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.List;

public class WelfareEarnListApi extends MarsBaseApi {
    private static final String URL = "/api/open/v3/admin/earn/earn-info-list.htm";

    public List<String> fetchEarnInfoList() throws InternalException, ApiException, HttpException {
        return httpGet(URL).getDataArray(String.class);
    }
}
