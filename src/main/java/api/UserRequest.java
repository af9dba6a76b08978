package api;

import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

/**
 * The community API's user call: a user's account data by id; blocking.
 */
public class UserRequest extends ApiBaseRequest {

    public AuthUser getUser(String userId) throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/user/detail.htm?userId=" + userId, AuthUser.class);
    }
}
