/*
 * Loads user details: viewUser passes the fixed view path and MarsUser.class to httpGetData and
 * returns the resulting MarsUser, and request forwards it as Object because the base class is raw.
 */
package cn.callalin.android.mars.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.refactor.common.model.MarsUser;

/**
 * 用户详情
 */
public class UserViewApi extends MarsBaseRequestApi {
    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return viewUser();
    }

    public MarsUser viewUser() throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/v3/admin/user/view.htm", MarsUser.class);
    }
}
