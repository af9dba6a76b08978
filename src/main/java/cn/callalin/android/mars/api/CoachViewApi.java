/*
 * Loads a coach's profile as a MarsUser from an endpoint that takes no parameters; request()
 * forwards to fetchUser, which callers can also call directly for the typed result.
 */
package cn.callalin.android.mars.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.refactor.common.model.MarsUser;

/**
 * 获取教练信息
 */
public class CoachViewApi extends MarsBaseRequestApi {
    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return fetchUser();
    }

    public MarsUser fetchUser() throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/v3/admin/coach/view.htm", MarsUser.class);
    }
}
