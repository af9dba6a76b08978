package sharecallback;

import cn.callalin.android.share.refactor.ShareManager;

import share.ShareResultCallback;

/**
 * Told how a share to a channel ends; cancel when the user leaves the share dialog.
 */
public interface ShareCallback extends ShareResultCallback {
    void cancel(ShareManager.Params params);
}
