/*
 * Fetches the popup control settings for the welfare dialog, but only for a logged-in user;
 * otherwise it returns null without sending a request.
 */
package cn.callalin.android.mars.coach.business.welfare.http;

import android.support.annotation.Nullable;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.welfare.mvp.model.WelfareDialogPopControlModel;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.core.api.MarsBaseApi;

public class WelfareDialogPopControlApi extends MarsBaseApi {
    /**
     * Path used with the base class's default host.
     */
    public static final String URL = "/api/open/v3/admin/earn/popup-control.htm";

    @Nullable
    public WelfareDialogPopControlModel fetchPopControl() throws InternalException, ApiException, HttpException {
        final MarsUserManager marsUserManager = MarsUserManager.getInstance();
        if (!marsUserManager.isLoggedIn()) {
            // 未登录
            return null;
        }
        // Fetches and parses in one call, unlike the other APIs here, which chain httpGet and
        // getData.
        return httpGetData(URL, WelfareDialogPopControlModel.class);
    }

}
