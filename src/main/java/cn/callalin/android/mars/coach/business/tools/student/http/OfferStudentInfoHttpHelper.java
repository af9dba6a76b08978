/*
 * Fetches one page of student records synchronously and refuses to run on the main thread.
 */
package cn.callalin.android.mars.coach.business.tools.student.http;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;

import cn.callalin.android.mars.coach.business.tools.student.http.request.GetStudentListRequestBuilder;
import cn.callalin.android.mars.coach.business.tools.student.model.StudentClaimModel;
import cn.callalin.android.mars.coach.business.tools.student.mvp.model.StudentClaimInfo;
import cn.callalin.android.ui.framework.http.exception.RequestException;

import java.util.List;

public class OfferStudentInfoHttpHelper {
    public static List<StudentClaimInfo> fetchStudentPage(int page, int pageSize) {
        // Fails fast with IllegalStateException on the main thread, before any request is built.
        checkNotUiThread();

        GetStudentListRequestBuilder builder = new GetStudentListRequestBuilder();
        builder.setPage(page).setLimit(pageSize);
        try {
            // Request failures are logged and turned into a null result, so callers must handle
            // null as well as an empty page.
            StudentClaimModel response = builder.build().execute();
            return response.getItemList();
        } catch (RequestException e) {
            Logger.error("Exception", e);
            return null;
        }
    }


    public static void checkNotUiThread() {
        if (ToastUtils.isMainThread()) {
            throw new IllegalStateException("Cannot call in UI thread.");
        }
    }
}
