package manager;

import android.app.ProgressDialog;

import cn.callalin.android.share.refactor.ShareManager;

import sharecallback.ShareCallback;
import util.ProgressDialogUtils;

/**
 * Closes the loading dialog of a share without a channel dialog once the share ends, then tells the
 * caller's callback.
 */
public class DialogShareCallback implements ShareCallback {
    private final ShareManager shareManager;
    private final ShareCallback callback;
    private final ProgressDialog progressDialog;

    public DialogShareCallback(ShareManager shareManager, ShareCallback callback, ProgressDialog progressDialog) {
        this.shareManager = shareManager;
        this.callback = callback;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(ShareManager.Params params) {
        ProgressDialogUtils.dismiss(progressDialog);
        if (callback != null) {
            callback.onSuccess(params);
        }
    }

    @Override
    public void onFailure(ShareManager.Params params, Throwable throwable) {
        ProgressDialogUtils.dismiss(progressDialog);
        if (callback != null) {
            callback.onFailure(params, throwable);
        }
    }

    @Override
    public void cancel(ShareManager.Params params) {
        ProgressDialogUtils.dismiss(progressDialog);
        if (callback != null) {
            callback.cancel(params);
        }
    }
}
