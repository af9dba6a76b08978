/*
 * Reads the coach's certification status with a synchronous call: getCoachVerifyStatus checks that
 * it is off the main thread, builds a GetCoachVerifyStatusRequestBuilder request and executes it
 * in place.
 */
package cn.callalin.android.mars.refactor.business.verify.http;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.refactor.business.verify.http.request.GetCoachVerifyStatusRequestBuilder;
import cn.callalin.android.mars.refactor.business.verify.model.CoachVerifyStatusModel;
import cn.callalin.android.ui.framework.http.exception.RequestException;

public class VerifyHttpHelper {

    public static CoachVerifyStatusModel getCoachVerifyStatus() {
        // The thread check runs before the builder exists, so a main-thread call fails with
        // IllegalStateException and sends nothing.
        assertNotOnUiThread();
        GetCoachVerifyStatusRequestBuilder builder = new GetCoachVerifyStatusRequestBuilder();
        CoachVerifyStatusModel model = null;
        try {
            model = builder.build().executeSync();
        } catch (RequestException e) {
            // A RequestException is only logged, and model stays null, so callers must handle a
            // null return.
            Logger.d("Exception", e);
        }
        return model;
    }

    private static void assertNotOnUiThread() {
        if (ToastUtils.isMainThread()) {
            throw new IllegalStateException("Cannot call in UI thread.");
        }
    }
}
