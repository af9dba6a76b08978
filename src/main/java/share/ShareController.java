package share;

import cn.callalin.android.share.refactor.ShareManager;

import sharecallback.ShareCallback;

/**
 * Does the sharing: prepares the share data of a request, and shares it to the request's channel.
 */
public interface ShareController {
    /** Makes the share data of params ready (title, content, url, guide image). */
    void share(ShareManager.Params params, ShareResultCallback callback);

    /** Shares params to params.getShareChannel(); the callback may be null. */
    void share(ShareManager.Params params, ShareCallback callback);
}
