package share;

import cn.callalin.android.share.refactor.ShareManager;

/**
 * Told when a share step ends: the share data is ready (or shared), or the step failed.
 */
public interface ShareResultCallback {
    void onSuccess(ShareManager.Params params);

    void onFailure(ShareManager.Params params, Throwable throwable);
}
