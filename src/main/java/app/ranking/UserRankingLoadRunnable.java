/*
 * Loads the user ranking tab list with a blocking UserRankingApi call, then posts a loading update
 * followed by a success or failure update for the presenter's view.
 */
package app.ranking;

import cn.callalin.android.core.utils.ToastUtils;

import app.saturn.SaturnLog;

import remote.UserRankingApi;

import java.util.List;

public class UserRankingLoadRunnable implements Runnable {
    public final UserRankingTabPresenter presenter;

    public UserRankingLoadRunnable(UserRankingTabPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        ToastUtils.post(new UserRankingLoadingTask(this));
        try {
            UserRankingApi userRankingApi = new UserRankingApi();
            List list = userRankingApi.getRankingTabList();
            ToastUtils.post(new UserRankingSuccessTask(this, list));
        } catch (Exception e) {
            SaturnLog.errorWithCause("UserRankingTabPresenter", e);
            ToastUtils.post(new UserRankingFailTask(this));
        }
    }
}
