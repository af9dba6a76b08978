package sharecallback;

import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.exceptions.IllegalParamsException;

import share.ShareResultCallback;
import target.ShareTarget;

/**
 * Told how a share to a channel ends; cancel when the user leaves the share dialog. An
 * implementation overrides those three, or the steps they tell, with the channel the share went to.
 * Every outcome is first told to onPrepare and onStart. A share that went through is then told to
 * onPrepared, onShare, onShareStart, its success and onComplete; one whose params were refused to
 * onParamsError; one that failed before a channel was picked to onPrepareError and onShareError;
 * one that failed on its channel to onShare, onShareStart and the error steps, with no error code
 * (-1).
 */
public interface ShareCallback extends ShareResultCallback {

    int UNKNOWN_ERROR_CODE = -1;

    @Override
    default void onSuccess(ShareManager.Params params) {
        ShareTarget target = ShareTarget.of(params);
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
    default void onFailure(ShareManager.Params params, Throwable throwable) {
        ShareTarget target = ShareTarget.of(params);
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
    default void cancel(ShareManager.Params params) {
        onCancel(ShareTarget.of(params));
    }

    default void onPrepare(ShareManager.Params params) {
    }

    default void onPrepared(ShareManager.Params params) {
    }

    default void onPrepareError(ShareManager.Params params, Throwable throwable) {
    }

    default void onParamsError(ShareManager.Params params, Throwable throwable) {
    }

    default void onStart(ShareManager.Params params) {
    }

    default void onComplete(ShareManager.Params params) {
    }

    default void onShare(ShareManager.Params params) {
    }

    default void onShareStart(ShareTarget target) {
    }

    default void onShareSuccess(ShareTarget target) {
    }

    default void onSuccess(ShareTarget target) {
    }

    default void onShareError(ShareManager.Params params, Throwable throwable) {
    }

    default void onShareFailed(ShareTarget target, int code, Throwable throwable) {
    }

    default void onShareError(ShareTarget target, int code, Throwable throwable) {
    }

    default void onTargetError(ShareTarget target, int code, Throwable throwable) {
    }

    default void onCancel(ShareTarget target) {
    }
}
