package sharecallback;

import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.exceptions.IllegalParamsException;

import target.ShareTarget;

/**
 * A share callback that tells each step with the channel the share went to; a subclass overrides
 * the steps it cares about. Every outcome is first told to onPrepare and onStart. A share that went
 * through is then told to onPrepared, onShare, onShareStart, its success and onComplete; one whose
 * params were refused to onParamsError; one that failed before a channel was picked to
 * onPrepareError and onShareError; one that failed on its channel to onShare, onShareStart and the
 * error steps, with no error code (-1).
 */
public abstract class ShareCallback2 implements ShareCallback {

    public static final int UNKNOWN_ERROR_CODE = -1;

    @Override
    public void onSuccess(ShareManager.Params params) {
        ShareTarget target = targetOf(params);
        onPrepare(params);
        onStart(params);
        onPrepared(params);
        onShare(params);
        onShareStart(target);
        onShareSuccess(target);
        onSuccess(target);
        onComplete(params);
    }

    @Override
    public void onFailure(ShareManager.Params params, Throwable throwable) {
        ShareTarget target = targetOf(params);
        onPrepare(params);
        onStart(params);
        if (throwable instanceof IllegalParamsException) {
            onParamsError(params, throwable);
        } else if (target == null) {
            onPrepareError(params, throwable);
            onShareError(params, throwable);
        } else {
            onShare(params);
            onShareStart(target);
            onShareError(params, throwable);
            onShareFailed(target, UNKNOWN_ERROR_CODE, throwable);
            onShareError(target, UNKNOWN_ERROR_CODE, throwable);
            onTargetError(target, UNKNOWN_ERROR_CODE, throwable);
        }
    }

    // The share dialog cancels with no params.
    @Override
    public void cancel(ShareManager.Params params) {
        onCancel(targetOf(params));
    }

    private static ShareTarget targetOf(ShareManager.Params params) {
        return params == null || params.getShareChannel() == null ? null : new ShareTarget(params.getShareChannel());
    }

    public void onPrepare(ShareManager.Params params) {
    }

    public void onPrepared(ShareManager.Params params) {
    }

    public void onPrepareError(ShareManager.Params params, Throwable throwable) {
    }

    public void onParamsError(ShareManager.Params params, Throwable throwable) {
    }

    public void onStart(ShareManager.Params params) {
    }

    public void onComplete(ShareManager.Params params) {
    }

    public void onShare(ShareManager.Params params) {
    }

    public void onShareStart(ShareTarget target) {
    }

    public void onShareSuccess(ShareTarget target) {
    }

    public void onSuccess(ShareTarget target) {
    }

    public void onShareError(ShareManager.Params params, Throwable throwable) {
    }

    public void onShareFailed(ShareTarget target, int code, Throwable throwable) {
    }

    public void onShareError(ShareTarget target, int code, Throwable throwable) {
    }

    public void onTargetError(ShareTarget target, int code, Throwable throwable) {
    }

    public void onCancel(ShareTarget target) {
    }
}
