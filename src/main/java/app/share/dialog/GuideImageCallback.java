/*
 * Handles the result of the guide-image request that ShareDialogFragment starts when its params
 * carry no guide image URL: success goes to a GuideImageLoadTask handed to ToastUtils.post, and
 * failure hides the guide image view.
 */
package app.share.dialog;

import cn.callalin.android.core.utils.ToastUtils;

import android.view.View;

import cn.callalin.android.share.refactor.ShareManager;
import share.ShareResultCallback;

public class GuideImageCallback implements ShareResultCallback {
    public final ShareDialogFragment dialogFragment;

    public GuideImageCallback(ShareDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onSuccess(ShareManager.Params params) {
        ToastUtils.post(new GuideImageLoadTask(this, params));
    }

    @Override
    public void onFailure(ShareManager.Params params, Throwable throwable) {
        dialogFragment.getGuideImageView().setVisibility(View.GONE);
    }
}
