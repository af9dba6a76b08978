/*
 * Background job, run by SubjectTabPresenter on ThreadPool, that fetches the subject tab list. It
 * posts a loading state, runs the request synchronously, then posts either ShowItemsTask with the
 * response data or, after logging a RequestException, ShowErrorTask. Each view update is posted
 * through ToastUtils rather than called here.
 */
package subject.tab;

import cn.callalin.android.core.utils.ToastUtils;

import app.saturn.SaturnLog;

import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;
import cn.callalin.android.ui.framework.http.exception.RequestException;
import cn.callalin.android.saturn.owners.model.SubjectTabListData;
import cn.callalin.android.saturn.owners.model.response.SubjectTabListResponse;

import request.SubjectTabRequest;

public class LoadSubjectTabTask implements Runnable {

    public final SubjectTabPresenter presenter;

    public LoadSubjectTabTask(SubjectTabPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        ToastUtils.post(new ShowLoadingTask(this));
        JsonRequestBuilder<SubjectTabListResponse> builder = new SubjectTabRequest();
        try {
            SubjectTabListResponse response = builder.build().execute();
            // Null data is still passed on, and ShowItemsTask turns it into the empty state.
            final SubjectTabListData data = response.getData();

            ToastUtils.post(new ShowItemsTask(this, data));
        } catch (RequestException e) {
            SaturnLog.errorWithCause("SubjectTabPresenter", e);
            ToastUtils.post(new ShowErrorTask(this));
        }
    }
}
