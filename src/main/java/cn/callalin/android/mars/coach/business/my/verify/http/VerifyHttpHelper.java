/*
 * Fetches the coach certification status with a blocking request that must not run on the UI
 * thread, and returns the parsed model, or null when the request throws a RequestException, which
 * is logged.
 */
package cn.callalin.android.mars.coach.business.my.verify.http;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;

import cn.callalin.android.mars.coach.business.my.verify.http.request.GetCoachVerifyStatusRequestBuilder;
import cn.callalin.android.mars.coach.business.my.verify.model.CoachVerifyStatusModel;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;
import cn.callalin.android.ui.framework.http.exception.RequestException;

/**
 * 教练认证服务
 */
public class VerifyHttpHelper {

    /**
     * Throws IllegalStateException on the main thread, so the blocking execute below is only
     * reached from a background thread.
     */
    public static void assertNotOnMainThread(){
        if (ToastUtils.isMainThread()) {
            throw new IllegalStateException("Cannot call in UI thread.");
        }
    }
    public static CoachVerifyStatusModel fetchCoachVerifyStatus() {
        assertNotOnMainThread();

        JsonRequestBuilder<CoachVerifyStatusModel> builder = new GetCoachVerifyStatusRequestBuilder();
        try {
            return builder.build().execute();
        } catch (RequestException e) {
            Logger.e("Exception", e);
        }
        // Null means the request failed, so callers must check for it before use.
        return null;
    }
}
