/*
 * Fetches the coach certification status synchronously through GetCoachVerifyStatusRequestBuilder,
 * and refuses to run on the main thread.
 */
package cn.callalin.android.mars.coach.business.mine.verify.http;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiUtils;
import cn.callalin.android.mars.coach.business.mine.verify.http.request.GetCoachVerifyStatusRequestBuilder;
import cn.callalin.android.mars.coach.business.mine.verify.model.CoachVerifyStatusModel;
import cn.callalin.android.ui.framework.http.exception.RequestException;

public class VerifyHttpHelper {

    /**
     * Blocks until the request finishes. A RequestException is logged and turned into null, so
     * callers must handle a null model. Other exceptions propagate.
     */
    public static CoachVerifyStatusModel fetchCoachVerifyStatus() {
        checkNotUiThread();
        GetCoachVerifyStatusRequestBuilder requestBuilder =
                new GetCoachVerifyStatusRequestBuilder();
        try {
            return requestBuilder.build().execute();
        } catch (RequestException e) {
            LogUtils.d("Exception", e);
            return null;
        }
    }

    /**
     * Throws IllegalStateException when it is called on the main thread.
     */
    private static void checkNotUiThread() {
        if (UiUtils.isMainThread()) {
            throw new IllegalStateException("Cannot call in UI thread.");
        }
    }
}
