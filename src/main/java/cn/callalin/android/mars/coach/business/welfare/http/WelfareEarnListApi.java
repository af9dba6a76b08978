/*
 * Fetches the earnings info lines as plain strings, parsing the response's data array into a
 * String list with the base class's host and sign key.
 */
package cn.callalin.android.mars.coach.business.welfare.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.List;

public class WelfareEarnListApi extends MarsBaseApi {
    public static final String URL = "/api/open/v3/admin/earn/earn-info-list.htm";

    public List<String> fetchEarnInfoList() throws InternalException, ApiException, HttpException {
        // Each array element becomes one String, with no model class.
        return httpGet(URL).getDataArray(String.class);
    }
}
