/*
 * Fetches the coach's follow-official-accounts data from the server, but only for a logged-in
 * user. The login check runs on every call before any request is made, so callers must handle a
 * null result as well as the declared exceptions, which pass straight through.
 */
package cn.callalin.android.mars.coach.business.my.http;

import android.support.annotation.Nullable;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.my.http.data.FollowOfficialData;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.core.api.MarsBaseApi;

/**
 * Uses the request helpers inherited from MarsBaseApi; this class only adds the path and the login
 * check.
 */
public class MyPageApi extends MarsBaseApi {
    public static final String FOLLOW_OFFICIAL_ACCOUNTS_PATH = "/api/open/v3/admin/coach/follow-official-accounts.htm";

    @Nullable
    public FollowOfficialData getFollowOfficialData() throws InternalException, ApiException, HttpException {
        FollowOfficialData followOfficialData;
        if (!MarsUserManager.getInstance().isLoggedIn()) {
            followOfficialData = null;
        } else {
            followOfficialData = httpGetData(FOLLOW_OFFICIAL_ACCOUNTS_PATH, FollowOfficialData.class);
        }
        return followOfficialData;
    }
}
