/*
 * Fetches the current user's rank page with a blocking HTTP call. It refuses to run on the main
 * thread and turns a request failure into a logged error and a null result. Callers must run it
 * off the UI thread and handle null.
 */
package cn.callalin.android.mars.refactor.business.ranking.http;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.mars.refactor.business.ranking.http.request.MyRankRequestBuilder;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.MyRankPageModel;
import cn.callalin.android.ui.framework.http.exception.RequestException;

/**
 * 排名 Http 调用帮助类。
 */
public class RankingHttpHelper {

    /**
     * 拉取我的排名信息
     */
    public static MyRankPageModel fetchMyRank() {
        // The check runs before any request is built, because execute returns the parsed model
        // directly and waits for the reply.
        checkNotUiThread();
        MyRankRequestBuilder builder = new MyRankRequestBuilder();
        try {
            return builder.build().execute();
        } catch (RequestException e) {
            LogUtils.e("Exception", e);
            // Null means the request failed; the cause is only logged.
            return null;
        }
    }

    private static void checkNotUiThread() {
        if (ThreadUtils.isMainThread()) {
            throw new IllegalStateException("Cannot call in UI thread.");
        }
    }
}
