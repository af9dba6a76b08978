/*
 * Callback that a LoginPlatform's login reports to: onUserInfo with the fetched profile, onCancel,
 * or onError with a code.
 */
package login.share;

import cn.callalin.android.share.callalin_share_sdk.data.MCUserInfo;

public interface LoginCallback {
    void onUserInfo(MCUserInfo userInfo);

    /**
     * On cancel.
     * 第三方登录，用户主动取消时的回调
     */
    void onCancel();

    /**
     * On error.
     * 第三方登录，发生错误时的回调
     */
    void onError(int errorCode, Throwable throwable);
}
