/*
 * Posts the given value as a single type form parameter. It reports the outcome as a boolean that
 * is false whenever the request is not attempted or fails.
 */
package cn.callalin.android.mars.coach.business.home.http;

import cn.callalin.android.core.utils.Logger;

import util.NameValuePair;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.ArrayList;
import java.util.List;

public class UserTypeUploadApi extends MarsBaseApi {
    public final static String USER_TYPE_0 = "0";
    public final static String USER_TYPE_1 = "1";
    public final static String USER_TYPE_2 = "2";

    /**
     * 设置未登录用户的身份
     */
    public boolean setUserType(String type) {
        // Returns false without sending a request when AccountManager reports no login.
        if (!AccountManager.getInstance().isLogin()) {
            return false;
        }
        try {
            List<NameValuePair> params = new ArrayList<>(1);
            params.add(new NameValuePair("type", type));
            return httpPost("/api/open/v3/unregister-user/set-type.htm", params).getData(false);
        } catch (Exception e) {
            Logger.error("e", e);
            return false;
        }
    }
}
