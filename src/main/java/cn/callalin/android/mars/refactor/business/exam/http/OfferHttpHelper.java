/*
 * Loads one page of exam results synchronously through GetExamListRequestBuilder and returns its
 * item list. A RequestException is only logged, and the method then returns null, so callers must
 * accept a null list.
 */
package cn.callalin.android.mars.refactor.business.exam.http;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.refactor.business.exam.http.request.GetExamListRequestBuilder;
import cn.callalin.android.mars.refactor.business.exam.model.ExamListModel;
import cn.callalin.android.mars.refactor.business.exam.mvp.model.ExamInfo;
import cn.callalin.android.ui.framework.http.exception.RequestException;

import java.util.List;

public class OfferHttpHelper {

    public static List<ExamInfo> fetchExamList(int group, int page, int limit) {
        // Throws IllegalStateException on the main thread before any request is built.
        checkNotUiThread();
        GetExamListRequestBuilder builder = new GetExamListRequestBuilder();
        builder.setGroup(group).setPage(page).setLimit(limit);
        List<ExamInfo> items = null;
        try {
            // The cast relies on the builder's response class being ExamListModel.
            ExamListModel examListModel = (ExamListModel) builder.build().requestSync();
            items = examListModel.getItemList();
        } catch (RequestException e) {
            Logger.d("Exception", e);
        }
        return items;
    }

    private static void checkNotUiThread() {
        if (ToastUtils.isMainThread()) {
            throw new IllegalStateException("Cannot call in UI thread.");
        }
    }
}
