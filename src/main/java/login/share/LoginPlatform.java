package login.share;

import android.app.Activity;
import android.support.annotation.Nullable;

import java.util.Map;

/**
 * One third-party login provider. getThirdPartyValue feeds the request's thirdParty field. login
 * may return without calling the listener, as WeChat does when its client is missing.
 */
public interface LoginPlatform {

    /**
     * Gets name.
     *
     * @return 平台名称
     */
    String getName();

    /**
     * 获取平台类型，用于平台区分
     *
     * @return the platform name 平台类型
     */
    String getPlatformName();

    /**
     * 获取平台的AppId
     *
     * @return 平台的AppId
     */
    String getAppId();

    /**
     * 获取平台第三方登录类型值
     *
     * @return the third party type 平台第三方登录类型值
     */
    String getThirdPartyValue();

    /**
     * 获取开始登录的提示
     *
     * @return the login tip 开始登录提示
     */
    String getLoginTip();

    /**
     * 获取平台登录的额外参数
     *
     * @return 额外参数，可能为空
     */
    @Nullable
    Map<String, String> getExtras();

    /**
     * Login.
     *
     * @param context  the context 登录Activity
     * @param listener 登录回调
     */
    void login(Activity context, LoginCallback listener);

    /**
     * Logout.
     * <p>
     * 退出登录
     * </p>
     */
    void logout();

}
