/*
 * Posts the current user's type code to the server and reports whether the server accepted it.
 * When no account is logged in it returns false without sending anything. Any exception is logged
 * and also yields false.
 */
package cn.callalin.android.mars.refactor.business.explore.http;

import bi.e_2;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.ArrayList;
import java.util.List;

public class UserTypeUploadApi extends MarsBaseApi {

    /**
     * The three type codes callers pass to setUserType; the value is sent as given and is not
     * checked against these.
     */
    public static final String USER_TYPE_0 = "0";
    public static final String USER_TYPE_1 = "1";
    public static final String USER_TYPE_2 = "2";

    public boolean setUserType(String userType) {
        if (!AccountManager.getInstance().isLogin()) {
            return false;
        }
        try {
            // The list holds the single "type" entry, so its capacity is set to one.
            List<e_2> params = new ArrayList<>(1);
            params.add(new e_2("type", userType));
            return httpPost("/api/open/v3/unregister-user/set-type.htm", params).getData(false);
        } catch (Exception e) {
            Logger.d("e", e);
        }
        return false;
    }

}
