/*
 * Handles failed responses whose error code is -1 or -2 by logging the admin out through
 * AdminManager and then showing a toast message for that case.
 */
package apiclient;

import cn.callalin.android.core.utils.ToastUtils;

import cn.callalin.android.account.AdminManager;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.request.CallalinRequest;

public class LoginErrorHandler implements hooks.ResponseHook {
    public static final int ERROR_CODE_NEED_LOGIN = -1;
    public static final int ERROR_CODE_NO_PERMISSION = -2;

    @Override
    public void afterResponse(ApiResponse response, CallalinRequest request) throws Exception {
        if (!response.isSuccess()) {
            // Any other error code, including the captcha code, falls through the switch with no
            // action.
            switch (response.getErrorCode()) {
                case ERROR_CODE_NEED_LOGIN:
                    AdminManager.getInstance().logout();
                    ToastUtils.show("当前操作需要登录");
                    break;
                case ERROR_CODE_NO_PERMISSION:
                    AdminManager.getInstance().logout();
                    ToastUtils.show("当前操作没有权限");
                    break;
            }
        }

    }
}
