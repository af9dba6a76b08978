package task;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.view.View;

import app.saturn.bridge.SaturnFacade;
import callbacks.ConfirmCallback;
import cn.callalin.android.core.permission.model.PermissionGuideModel;
import cn.callalin.android.sdk.advert.ad.TextAdUIConfig;
import cn.callalin.android.ui.framework.task.AsyncTaskUtils;
import permissionguide.PermissionGuideDialog;

/**
 * Helpers the pages load and guide with: the permission guide dialog, starting and cancelling
 * load tasks; an instance is a text ad's padding, in dp, and, made for a page, the click that
 * opens the community search from it.
 */
public class AppInfoLoader extends TextAdUIConfig implements View.OnClickListener {

    private Activity page;

    public AppInfoLoader() {
    }

    public AppInfoLoader(Activity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        SaturnFacade.getInstance().openSearch(page);
    }

    /** The app's info is read when asked for, so there is nothing to set up. */
    public static void init() {
    }

    public static void showGuideDialog(FragmentManager fragmentManager, PermissionGuideModel model, ConfirmCallback callback) {
        PermissionGuideDialog.show(fragmentManager, model, callback);
    }

    // Cancels a task that may be null or already finished.
    public static void cancel(AsyncTask<?, ?, ?> task) {
        AsyncTaskUtils.cancel(task);
    }

    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        task.execute(params);
    }

    public void setPaddingLeft(int paddingInDp) {
        setPaddingLeftInDp(paddingInDp);
    }

    public void setPaddingRight(int paddingInDp) {
        setPaddingRightInDp(paddingInDp);
    }

    public void setPaddingTop(int paddingInDp) {
        setPaddingTopInDp(paddingInDp);
    }

    /** Sends the user's vote for a side (1 or 2) of a topic; false when it did not go through. */
    public boolean submitVote(long topicId, int option) {
        try {
            return new VoteRequest().vote(topicId, option);
        } catch (Exception e) {
            return false;
        }
    }

    static class VoteRequest extends api.ApiBaseRequest {
        boolean vote(long topicId, int option) throws Exception {
            java.util.List<util.NameValuePair> params = new java.util.ArrayList<>();
            params.add(new util.NameValuePair("topicId", String.valueOf(topicId)));
            params.add(new util.NameValuePair("option", String.valueOf(option)));
            return httpPost("/api/open/vote/create.htm", params).isSuccess();
        }
    }
}
