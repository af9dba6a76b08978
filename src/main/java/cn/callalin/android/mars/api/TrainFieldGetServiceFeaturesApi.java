/*
 * Reads the training field's service feature tags with a request to a fixed endpoint and returns
 * them as a list of character sequences. request() only delegates to fetchServiceFeatures(), so
 * callers may use either one.
 */
package cn.callalin.android.mars.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.urlBuilder.CallalinUrlBuilder;

import java.util.List;

/**
 * 获取驾校服务特色标签
 */
public class TrainFieldGetServiceFeaturesApi extends MarsBaseRequestApi {

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return fetchServiceFeatures();
    }

    public List<CharSequence> fetchServiceFeatures() throws InternalException, ApiException, HttpException {
        ApiResponse response = getByUrl(new CallalinUrlBuilder(
                "/api/open/v3/admin/train-field/get-service-features.htm").build());
        // The list is taken from the response's "data" array, with each element read as a
        // CharSequence.
        return response.getDataArray("data", CharSequence.class);
    }
}
