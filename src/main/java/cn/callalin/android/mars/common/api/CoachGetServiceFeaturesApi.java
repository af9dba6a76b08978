/*
 * Fetches the coach's service feature list from the coach get-service-features endpoint and
 * returns the "data" array as CharSequence items. request() only delegates to
 * getServiceFeatures(), so the generic entry point and the typed method give the same result.
 */
package cn.callalin.android.mars.common.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.urlBuilder.CallalinUrlBuilder;

import java.util.List;

public class CoachGetServiceFeaturesApi extends MarsBaseRequestApi {

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return getServiceFeatures();
    }

    public List<CharSequence> getServiceFeatures() throws InternalException, ApiException, HttpException{
        String url = new CallalinUrlBuilder("/api/open/v3/admin/coach/get-service-features.htm").getUrl().toString();
        // The URL is built from the path alone, with no query parameters, and only the "data"
        // field of the response is read.
        return getByUrl(url).getDataArray("data", CharSequence.class);
    }

}
