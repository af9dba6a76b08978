/*
 * Fetches one page of exam summaries off the main thread: queryExamList first calls
 * ensureNotOnUiThread, then fills a GetExamListRequestBuilder, executes it synchronously and
 * unwraps the ExamListModel into its ExamInfo list.
 */
package cn.callalin.android.mars.coach.business.tools.exam.http;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;

import cn.callalin.android.mars.coach.business.tools.exam.http.request.GetExamListRequestBuilder;
import cn.callalin.android.mars.coach.business.tools.exam.model.ExamListModel;
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamInfo;
import cn.callalin.android.ui.framework.http.exception.RequestException;

import java.util.List;

public class OfferHttpHelper {

    /**
     * 用于检测是否在子线程中执行网络请求，防止阻塞主线程
     */
    public static void ensureNotOnUiThread() {
        if (ToastUtils.isMainThread()) {
            throw new IllegalStateException("Cannot call in UI thread.");
        }
    }

    public static List<ExamInfo> queryExamList(int group, int page, int limit) {
        ensureNotOnUiThread();
        final GetExamListRequestBuilder requestBuilder = new GetExamListRequestBuilder();
        requestBuilder.setGroup(group)
                .setPage(page)
                .setLimit(limit);
        try {
            return (requestBuilder.build().execute()).getItemList();
        } catch (RequestException e) {
            Logger.e("Exception", e);
        }
        // A RequestException is logged and turned into null, so null means the request failed. A
        // successful response with no itemList also yields null, so callers cannot tell the two
        // apart.
        return null;
    }
}
