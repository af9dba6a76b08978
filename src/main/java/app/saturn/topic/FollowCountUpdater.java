/*
 * Passes the integer under count in a follow-list response's data to
 * FollowListController.onFollowCountLoaded; FollowListController.requestData posts it.
 */
package app.saturn.topic;

import cn.callalin.android.core.api.ApiResponse;

public class FollowCountUpdater implements Runnable {
    public final FollowListController listController;
    public final ApiResponse response;

    public FollowCountUpdater(FollowListController listController, ApiResponse response) {
        this.listController = listController;
        this.response = response;
    }

    @Override
    public void run() {
        // A missing data object or count value throws and is only printed, so the callback is
        // skipped.
        try {
            int num = response.getData().getInteger("count");
            listController.onFollowCountLoaded(num);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
