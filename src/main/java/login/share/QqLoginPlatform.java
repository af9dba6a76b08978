/*
 * LoginPlatform for QQ. It has fixed name, type and third-party values and reads its app id from
 * configuration. Login runs through QQAssistActivity, with the callback held in CallbackRegistry.
 * Logout builds a Tencent SDK instance for the same app id and logs it out.
 */
package login.share;

import util.CallbackRegistry;
import util.ScreenUtil;

import android.app.Activity;
import android.support.annotation.Nullable;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.share.callalin_share_sdk.activity.BaseAssistActivity;
import cn.callalin.android.share.callalin_share_sdk.activity.QQAssistActivity;

import com.tencent.tauth.Tencent;

import java.util.Map;

public class QqLoginPlatform implements LoginPlatform {

    @Override
    public String getName() {
        return "QQ";
    }

    @Override
    public String getPlatformName() {
        return "qq";
    }

    @Override
    public String getAppId() {
        return ScreenUtil.readConfig("qq_share_appKey", true);
    }

    @Override
    public String getThirdPartyValue() {
        return "qq-space";
    }

    @Override
    public String getLoginTip() {
        return "正在使用QQ登录";
    }

    @Nullable
    @Override
    public Map<String, String> getExtras() {
        return PlatformExtras.buildExtras(this);
    }

    @Override
    public void login(Activity context, LoginCallback callback) {
        // The callback object is pushed into CallbackRegistry, and only the value that push
        // returns is passed to start, alongside the app id.
        BaseAssistActivity.start(context, QQAssistActivity.class, CallbackRegistry.getInstance().push(callback), getAppId());
    }

    @Override
    public void logout() {
        // A null Tencent instance is skipped, which leaves logout a no-op.
        Tencent tencent = Tencent.createInstance(getAppId(), CallalinConfig.getContext());
        if (tencent != null) {
            tencent.logout(CallalinConfig.getContext());
        }

    }
}
