package app.share.dialog;

import cn.callalin.android.core.utils.ToastUtils;

import cn.callalin.android.share.refactor.ShareManager;
import share.ShareController;
import share.ShareResultCallback;

/**
 * Once the share data is ready, shares it to the picked channel with the caller's callback, which
 * is told the outcome of that share alone; a failure to get the data ready is passed to it. Closes
 * the progress dialog on both outcomes.
 */
public class ShareResultForwarder implements ShareResultCallback {
    private final ShareDialogFragment dialogFragment;
    private final ShareController shareController;

    public ShareResultForwarder(ShareDialogFragment dialogFragment, ShareController shareController) {
        this.dialogFragment = dialogFragment;
        this.shareController = shareController;
    }

    @Override
    public void onSuccess(ShareManager.Params params) {
        dialogFragment.dismissProgressDialog();
        // The caller's callback, which may be null, hears of success only from the share itself.
        shareController.share(params, dialogFragment.getShareCallback());
    }

    @Override
    public void onFailure(ShareManager.Params params, Throwable exception) {
        if (dialogFragment.getShareCallback() != null) {
            dialogFragment.getShareCallback().onFailure(params, exception);
        } else {
            // With no caller callback, the failure is shown as a toast instead.
            ToastUtils.showToast("网络链接失败！");
        }
        dialogFragment.dismissProgressDialog();
    }
}
