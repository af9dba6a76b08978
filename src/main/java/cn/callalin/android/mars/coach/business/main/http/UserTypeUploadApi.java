/*
 * Posts a user type string to the set-type endpoint for the logged-in account and reports whether
 * it succeeded.
 */
package cn.callalin.android.mars.coach.business.main.http;

import util.NameValuePair;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.ArrayList;
import java.util.List;

public class UserTypeUploadApi extends MarsBaseApi {

    /**
     * Values for callers to pass as type; uploadUserType does not check that type is one of them.
     */
    public static final String USER_TYPE_0 = "0";
    public static final String USER_TYPE_1 = "1";
    public static final String USER_TYPE_2 = "2";

    /**
     * Returns false without a request when not logged in, and false after logging when the post
     * throws. Otherwise the result is the response's getData(false).
     */
    public boolean uploadUserType(String type) {
        boolean success = false;
        if (AccountManager.getInstance().isLogin()) {
            try {
                List<NameValuePair> params = new ArrayList<>(1);
                params.add(new NameValuePair("type", type));
                success = httpPost("/api/open/v3/unregister-user/set-type.htm", params).getData(false);
            } catch (Exception e) {
                LogUtils.d("e", e);
            }
        }
        return success;
    }
}
