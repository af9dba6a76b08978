/*
 * Fetches one page of student claim records synchronously through GetStudentListRequestBuilder and
 * refuses to run on the main thread.
 */
package cn.callalin.android.mars.refactor.business.student.http;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.refactor.business.student.http.request.GetStudentListRequestBuilder;
import cn.callalin.android.mars.refactor.business.student.model.StudentClaimModel;
import cn.callalin.android.mars.refactor.business.student.mvp.model.StudentClaimInfo;
import cn.callalin.android.ui.framework.http.exception.RequestException;

import java.util.List;

public class OfferStudentInfoHttpHelper {

    /**
     * Blocks until the request finishes; a RequestException is logged and yields null, so callers
     * must handle a null list.
     */
    public static List<StudentClaimInfo> getStudentClaimList(int page, int limit) {
        checkNotUiThread();

        GetStudentListRequestBuilder request = new GetStudentListRequestBuilder();
        request.setPage(page).setLimit(limit);

        List<StudentClaimInfo> list = null;
        try {
            list = ((StudentClaimModel) request.build().execute()).getItemList();
        } catch (RequestException e) {
            Logger.d("Exception", e);
        }
        return list;
    }

    private static void checkNotUiThread() {
        // Throws IllegalStateException when ToastUtils reports the main thread, so the network
        // call never starts there.
        if (ToastUtils.isMainThread()) {
            throw new IllegalStateException("Cannot call in UI thread.");
        }
    }

}
