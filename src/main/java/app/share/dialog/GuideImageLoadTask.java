/*
 * A Runnable built by GuideImageCallback. When run, it gives the fragment the guide image URL from
 * the returned params, and the fragment skips an empty URL.
 */
package app.share.dialog;

import cn.callalin.android.share.refactor.ShareManager;

public class GuideImageLoadTask implements Runnable {
    private final GuideImageCallback callback;
    private final ShareManager.Params params;

    public GuideImageLoadTask(GuideImageCallback callback, ShareManager.Params params) {
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void run() {
        callback.dialogFragment.loadGuideImageUrl(params.getGuideImageUrl());
    }
}
