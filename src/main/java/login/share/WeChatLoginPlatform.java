/*
 * LoginPlatform for WeChat. It has constant name and third-party values and reads its app id from
 * configuration. Login goes through WXAssistActivity with the callback held in CallbackRegistry.
 * Logout unregisters the app from a WeChat API object built for the same app id.
 */
package login.share;

import util.CallbackRegistry;
import util.ScreenUtil;
import cn.callalin.android.core.utils.ToastUtils;

import android.app.Activity;
import android.support.annotation.Nullable;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.share.callalin_share_sdk.activity.BaseAssistActivity;
import cn.callalin.android.share.callalin_share_sdk.activity.WXAssistActivity;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class WeChatLoginPlatform implements LoginPlatform {

    @Override
    public String getName() {
        return "微信";
    }

    @Override
    public String getPlatformName() {
        // Name and platform type return the same string here, unlike the QQ platform, which uses
        // distinct values.
        return "微信";
    }

    @Override
    public String getAppId() {
        return ScreenUtil.readConfig("wechat_share_appKey", true);
    }

    @Override
    public String getThirdPartyValue() {
        return "weixin";
    }

    @Override
    public String getLoginTip() {
        return "正在使用微信登录";
    }

    @Nullable
    @Override
    public Map<String, String> getExtras() {
        return PlatformExtras.buildExtras(this);
    }

    @Override
    public void login(Activity context, LoginCallback callback) {
        // Login needs the WeChat client package installed. Otherwise only a toast is shown and the
        // callback is never called, so the caller hears nothing back.
        if(!ScreenUtil.isAppInstalled("com.tencent.mm")){
            ToastUtils.showToast("未安装微信客户端！！");
            return ;
        }
        BaseAssistActivity.start(context, WXAssistActivity.class, CallbackRegistry.getInstance().push(callback), getAppId());
    }

    @Override
    public void logout() {
        WXAPIFactory.createWXAPI(CallalinConfig.getContext(), getAppId()).unregisterApp();
    }

}
