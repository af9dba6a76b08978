/*
 * Keeps a login flag in MarsPreferences; logoutIfUnauthorized logs the user out through
 * MarsUserManager only while the flag is false, so disableLoginFlag must come before it to force a
 * logout.
 */
package cn.callalin.android.mars.refactor.common.utils;

import cn.callalin.android.mars.MarsPreferences;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;

public class LoginErrorUtils {
    public static void disableLoginFlag() {
        MarsPreferences.setLoginFlag(false);
    }

    public static void enableLoginFlag() {
        MarsPreferences.setLoginFlag(true);
    }

    public static void logoutIfUnauthorized() {
        if (!MarsPreferences.isLoginFlagEnabled()) {
            MarsUserManager.getInstance().logout();
        }
    }
}
