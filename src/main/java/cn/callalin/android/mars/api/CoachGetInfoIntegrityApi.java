/*
 * Fetches the coach info-integrity record with one GET and returns the response's "data" entry
 * mapped to CoachGetInfoIntegrity.
 */
package cn.callalin.android.mars.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.api.pojo.CoachGetInfoIntegrity;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.urlBuilder.CallalinUrlBuilder;

public class CoachGetInfoIntegrityApi extends MarsBaseRequestApi {
    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        // request() only delegates, so generic callers receive the same typed result as Object.
        return getInfoIntegrity();
    }
    public CoachGetInfoIntegrity getInfoIntegrity() throws InternalException, ApiException, HttpException {
        // The path goes through CallalinUrlBuilder.buildUrl() before the GET, and the response's
        // "data" entry is then read as a single CoachGetInfoIntegrity object.
        return this.httpGetResponse(new CallalinUrlBuilder("/api/open/v3/admin/coach/get-info-integrity.htm").buildUrl()).getData("data", CoachGetInfoIntegrity.class);
    }
}
