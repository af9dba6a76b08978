package task;

import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;

import callbacks.ConfirmCallback;
import cn.callalin.android.core.permission.model.PermissionGuideModel;
import cn.callalin.android.sdk.advert.ad.TextAdUIConfig;
import cn.callalin.android.ui.framework.task.AsyncTaskUtils;
import permissionguide.PermissionGuideDialog;

/**
 * Helpers the pages load and guide with: the permission guide dialog, starting and cancelling
 * load tasks; an instance is a text ad's padding, in dp.
 */
public class AppInfoLoader extends TextAdUIConfig {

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
}
