/*
 * Loads the coach service-feature list with one GET and returns the response's "data" array as
 * CharSequence items.
 */
package cn.callalin.android.mars.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.urlBuilder.CallalinUrlBuilder;

import java.util.List;

public class CoachGetServiceFeaturesApi extends MarsBaseRequestApi {
    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        // Delegates to getServiceFeatures, so callers of the generic request() get the same list
        // typed as Object.
        return getServiceFeatures();
    }
    public List<CharSequence> getServiceFeatures() throws InternalException, ApiException, HttpException {
        // getDataArray reads "data" as an array, where the info-integrity call uses getData to
        // read one object.
        return this.httpGetResponse(new CallalinUrlBuilder("/api/open/v3/admin/coach/get-service-features.htm").buildUrl()).getDataArray("data", CharSequence.class);
    }
}
