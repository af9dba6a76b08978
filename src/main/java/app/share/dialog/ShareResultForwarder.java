package app.share.dialog;

import cn.callalin.android.core.utils.ToastUtils;

import cn.callalin.android.share.refactor.ShareManager;
import share.ShareController;
import share.ShareResultCallback;

/**
 * Passes the result of a share call to the caller's callback and closes the progress dialog on
 * both outcomes.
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
        if (dialogFragment.getShareCallback() != null) {
            dialogFragment.getShareCallback().onSuccess(params);
        }
        dialogFragment.dismissProgressDialog();
        // On success the same params are shared again through the controller, with the caller's
        // callback, which may be null.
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
