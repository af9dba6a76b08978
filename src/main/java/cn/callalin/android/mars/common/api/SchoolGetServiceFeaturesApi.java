/*
 * Fetches the driving-school admin's service feature list and returns the "data" array as
 * CharSequence items. It mirrors the coach version except for the jiaxiao-admin endpoint path, and
 * request() only delegates to getServiceFeatures().
 */
package cn.callalin.android.mars.common.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.urlBuilder.CallalinUrlBuilder;

import java.util.List;

public class SchoolGetServiceFeaturesApi extends MarsBaseRequestApi {

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return getServiceFeatures();
    }

    public List<CharSequence> getServiceFeatures() throws InternalException, ApiException, HttpException{
        String url = new CallalinUrlBuilder("/api/open/v3/admin/jiaxiao-admin/get-service-features.htm").getUrl().toString();
        // Only the "data" field is read, as a list of CharSequence.
        return getByUrl(url).getDataArray("data", CharSequence.class);
    }
}
