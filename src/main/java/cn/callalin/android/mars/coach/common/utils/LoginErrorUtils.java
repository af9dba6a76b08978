/*
 * Keeps a single login-complete flag in MarsPreferences and logs the user out when it is false;
 * setLoginErrorFlag writes true and clearLoginErrorFlag writes false, so a clear followed by
 * logoutIfNotRemembered logs out.
 */
package cn.callalin.android.mars.coach.common.utils;

import cn.callalin.android.mars.MarsPreferences;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;

public class LoginErrorUtils {
    /**
     * 根据"是否已开始登陆"标识，登出当前用户
     */
    public static void logoutIfNotRemembered() {
        if (!MarsPreferences.isLoginComplete()) {
            MarsUserManager.getInstance().logout();
        }
    }

    /**
     * 清除"是否已开始登陆"的标识位
     */
    public static void clearLoginErrorFlag() {
        MarsPreferences.setLoginComplete(false);
    }

    /**
     * 设置"是否已开始登陆"的标识位
     */
    public static void setLoginErrorFlag() {
        MarsPreferences.setLoginComplete(true);
    }
}
