/*
 * Bridges a platform's LoginCallback to a LoginResultListener. When the platform delivers user
 * info, the adapter builds a ThirdLoginRequest from it using the platform's third-party value and
 * app id. It then hands that request, with the activity and listener, to
 * ThirdLoginFlow.loginWithPlatform. Cancel goes straight to the listener, and errors go to the
 * listener's onFailure after the platform is logged out.
 */
package login.share;

import android.app.Activity;

import cn.callalin.android.share.callalin_share_sdk.data.MCUserInfo;

import org.jetbrains.annotations.Nullable;

import callback.LoginResultListener;
import qx.Intrinsics;

public final class PlatformLoginAdapter implements LoginCallback {
    public final Activity activity;
    public final LoginPlatform loginPlatform;
    public final LoginResultListener listener;

    public PlatformLoginAdapter(Activity activity, LoginPlatform loginPlatform, LoginResultListener listener) {
        this.activity = activity;
        this.loginPlatform = loginPlatform;
        this.listener = listener;
    }

    @Override
    public void onUserInfo(@Nullable MCUserInfo userInfo) {
        Activity activity = this.activity;
        String thirdPartyValue = loginPlatform.getThirdPartyValue();
        Intrinsics.t(thirdPartyValue, "loginPlatform.thirdPartyValue");
        String appId = loginPlatform.getAppId();
        Intrinsics.t(appId, "loginPlatform.appId");
        ThirdLoginFlow.loginWithPlatform(ThirdLoginFlow.INSTANCE, activity, ThirdLoginFlow.createRequest(ThirdLoginFlow.INSTANCE, userInfo, thirdPartyValue, appId), loginPlatform, listener);
    }

    @Override
    public void onCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onError(int errorCode, @Nullable Throwable throwable) {
        // Logout runs before the error is passed on, and it runs even when the listener is null;
        // the throwable is forwarded unchanged.
        loginPlatform.logout();
        if (listener != null) {
            listener.onFailure(throwable);
        }
    }
}
