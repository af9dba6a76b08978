package api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;

/**
 * The community API calls the host app makes through SaturnFacade; blocking, so off the main
 * thread.
 */
public class ApiHelper extends ApiBaseRequest {

    public UserSimpleJsonData loadUserJsonData(String userId) throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/user/detail.htm?userId=" + userId, UserSimpleJsonData.class);
    }
}
