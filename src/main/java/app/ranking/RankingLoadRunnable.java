/*
 * Loads the ranking tabs, then posts view updates through ToastUtils.post: loading first, then
 * either the data or an error.
 */
package app.ranking;

import cn.callalin.android.core.utils.ToastUtils;

import app.saturn.SaturnLog;

import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;
import cn.callalin.android.ui.framework.http.exception.RequestException;
import cn.callalin.android.saturn.owners.model.RankingTabListData;
import cn.callalin.android.saturn.owners.model.response.RankingTabResponse;

import request.RankingTabRequest;

public class RankingLoadRunnable implements Runnable {
    public final RankingTabPresenter presenter;

    public RankingLoadRunnable(RankingTabPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // The loading task is posted before the request starts, so it is queued ahead of the
        // success or failure task.
        ToastUtils.post(new RankingLoadingTask(this));
        JsonRequestBuilder<RankingTabResponse> builder = new RankingTabRequest();
        try {
            RankingTabListData data = builder.build().execute().getData();
            ToastUtils.post(new RankingSuccessTask(this, data));
        } catch (RequestException e) {
            SaturnLog.errorWithCause("RankingTabPresenter", e);
            ToastUtils.post(new RankingFailTask(this));
        }
    }
}
