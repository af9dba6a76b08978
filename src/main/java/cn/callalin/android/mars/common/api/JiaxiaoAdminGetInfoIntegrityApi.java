/*
 * Fetches the driving-school admin's info-integrity record and maps the "data" field of the
 * response to JiaxiaoAdminInfoIntegrity. The URL is built from the path alone, with no parameters.
 * request(), getInfoIntegrity() and fetchInfoIntegrity() all lead to the same single call, so any
 * of them can serve as the entry point.
 */
package cn.callalin.android.mars.common.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.common.api.pojo.JiaxiaoAdminInfoIntegrity;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.urlBuilder.CallalinUrlBuilder;

public class JiaxiaoAdminGetInfoIntegrityApi extends MarsBaseRequestApi {

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return getInfoIntegrity();
    }

    public JiaxiaoAdminInfoIntegrity getInfoIntegrity() throws InternalException, ApiException, HttpException{
        String url = new CallalinUrlBuilder("/api/open/v3/admin/jiaxiao-admin/get-info-integrity.htm").getUrl().toString();
        // Only the "data" object is mapped; other fields of the reply are not read.
        return getByUrl(url).getData("data", JiaxiaoAdminInfoIntegrity.class);
    }

    /** The name other pages call getInfoIntegrity by. */
    public JiaxiaoAdminInfoIntegrity fetchInfoIntegrity() throws InternalException, ApiException, HttpException {
        return getInfoIntegrity();
    }
}
