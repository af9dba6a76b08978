/*
 * Stand-in for the maker's app update service, which is not rebuilt: there is no channel that
 * offers a newer build here, so a check always finds the installed version current.
 */
package cn.callalin.android.core.update;

import android.app.Activity;

import cn.callalin.android.core.utils.ToastUtils;

/**
 * Checks for a newer version of the app and tells the user.
 */
public final class UpdateManager {
    private static final UpdateManager INSTANCE = new UpdateManager();

    private UpdateManager() {
    }

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    public void checkUpdate(Activity activity) {
        ToastUtils.showToast("当前已是最新版本");
    }
}
