/*
 * Entry points for third-party login that uses a LoginModel. startLogin logs the platform out and
 * starts its login with an ActivityLauncher callback. createRequest turns the platform's user info
 * into a ThirdLoginRequest, and submitToServer queues a ThirdLoginTask to send that request. A
 * false result from startLogin means nothing was started.
 */
package login.share;

import android.app.Activity;

import cn.callalin.android.account.api.data.ThirdLoginRequest;
import cn.callalin.android.account.data.LoginModel;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.share.callalin_share_sdk.data.MCUserInfo;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;

import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ThirdLoginManager {

    /**
     * 创建第三方登录的请求数据
     *
     * @param userInfo   分享登录回调的数据
     * @param thirdParty 第三方的标识
     * @param appId      应用的ID
     * @return 第三方登录的请求数据
     */
    public static ThirdLoginRequest createRequest(MCUserInfo userInfo, String thirdParty, String appId) {
        // Thin alias of buildRequest; each call returns a new request.
        return buildRequest(userInfo, thirdParty, appId);
    }

    public static ThirdLoginRequest buildRequest(MCUserInfo userInfo, String thirdParty, String appId) {
        ThirdLoginRequest request = new ThirdLoginRequest();
        request.setAppId(appId);
        request.setThirdParty(thirdParty);
        // userInfo must be non-null, because its getters are called without a check.
        request.setOpenId(userInfo.getOpenId());
        request.setUnionId(userInfo.getUnionId());
        request.setAvatar(userInfo.getAvatar());
        // Gender is optional: when it is null the request's gender stays unset, and otherwise the
        // enum constant's name() is stored.
        if (userInfo.getGender() != null) {
            request.setGender(userInfo.getGender().name());
        }
        request.setNickname(userInfo.getNickname());
        return request;
    }

    /**
     * 开始提交第三方登录数据到服务端
     */
    public static void submitThirdPartyData(Activity activity, ThirdLoginRequest loginRequest, int requestCode, LoginModel loginModel) {
        // Same as submitToServer, where the log line and the task creation happen.
        ThirdLoginManager.submitToServer(activity, loginRequest, requestCode, loginModel);
    }

    /**
     * 开始使用指定登录平台进行登录
     *
     * @param context       调用Activity
     * @param requestCode   请求码
     * @param loginModel    第三方登录模型
     * @param loginPlatform 登录平台
     * @return 是否成功开始登录
     */
    public static boolean startLogin(Activity context, int requestCode, LoginModel loginModel, LoginPlatform loginPlatform) {
        // A null model fails fast with a warning log and a toast, and the platform is neither
        // logged out nor started.
        if (null == loginModel) {
            Logger.w("ThirdLoginManager", "loginModel 不能为空");
            ToastUtils.showToast("登录失败，请重试");
            return false;
        }

        // The platform is logged out before login is called. The result then reaches
        // ActivityLauncher together with the model, activity and request code.
        loginPlatform.logout();
        loginPlatform.login(context, new ActivityLauncher(loginPlatform, loginModel, context, requestCode));
        return true;
    }

    public static void submitToServer(Activity act, ThirdLoginRequest loginRequest, int requestCode, LoginModel loginModel) {
        Logger.i("ThirdLoginTrace", "开始提交第三方数据至服务器");
        // The server call runs inside ThirdLoginTask, which is handed to CallalinConfig.execute,
        // and this method returns without waiting for it.
        CallalinConfig.execute(new ThirdLoginTask(loginRequest, loginModel, act, requestCode));
    }
}
