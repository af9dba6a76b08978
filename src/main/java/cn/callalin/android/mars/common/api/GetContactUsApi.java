/*
 * Fetches the contact information and returns one string from it, the jiaolianbaodianWeixin field
 * inside the data object of the reply; all other fields in data are ignored.
 */
package cn.callalin.android.mars.common.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

public class GetContactUsApi extends MarsBaseRequestApi<String> {

    @Override
    public String request() throws InternalException, ApiException, HttpException {
        ApiResponse apiResponse = httpGet("/api/open/v3/jiaxiao/contact-us.htm");
        return apiResponse.getJsonObject().getJSONObject("data").getString("jiaolianbaodianWeixin");
    }
}
