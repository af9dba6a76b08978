package hooks;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.request.CallalinRequest;

/**
 * Sees every parsed envelope of an API (BaseApi.addResponseInterceptor) before success is
 * checked, so failures too.
 */
public interface ResponseHook {
    void afterResponse(ApiResponse response, CallalinRequest request) throws Exception;
}
