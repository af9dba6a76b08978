package share;

import android.support.v4.app.FragmentActivity;

import cn.callalin.android.share.refactor.ShareManager;

import sharecallback.ShareCallback;

/**
 * A dialog that lets the user pick the channel of a share.
 */
public interface ShareDialogContract {
    void showShareDialog(FragmentActivity activity, ShareManager.Params params);

    void showShareDialog(FragmentActivity activity, ShareManager.Params params, ShareCallback shareCallback);
}
