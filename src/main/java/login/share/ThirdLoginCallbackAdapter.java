/*
 * Adapts a LoginResultListener to ThirdLoginRequestListener, forwarding success, cancel and
 * failure when the wrapped listener is non-null. Because it is a ThirdLoginRequestListener,
 * TokenFetchTask's rebind branch calls onBoundToOtherAccount on it instead of going to
 * ThirdLoginFlow.confirmRebind.
 */
package login.share;

import cn.callalin.android.account.api.data.ThirdLoginRequest;

import callback.LoginResultListener;
import callback.ThirdLoginRequestListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import qx.Intrinsics;

public final class ThirdLoginCallbackAdapter implements ThirdLoginRequestListener {
    public final LoginResultListener listener;

    public ThirdLoginCallbackAdapter(LoginResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBoundToOtherAccount(@NotNull ThirdLoginRequest loginRequest){
        Intrinsics.x(loginRequest, "request");
        // A bound-to-other-account signal starts a new login with the same request and listener
        // through loginWithRequest.
        ThirdLoginFlow.loginWithRequest(ThirdLoginFlow.INSTANCE, loginRequest, listener);
    }

    @Override
    public void onSuccess() {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onFailure(@Nullable Throwable throwable) {
        if (listener != null) {
            listener.onFailure(throwable);
        }
    }
}
