/*
 * Starts the account login flow through the shared AccountManager, either from a View, whose
 * hosting Activity is looked up first, or from an Activity directly. Both pass CheckType.FALSE, 0
 * and the caller's source tag.
 */
package cn.callalin.android.mars.core.refactor.common.utils;

import android.app.Activity;
import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.core.utils.ActivityUtils;

public class AccountUtils {

    public static void loginFromView(View view, String from) {
        AccountManager.getInstance().login(ActivityUtils.getActivity(view), CheckType.FALSE, 0, from);
    }

    public static void loginFromActivity(Activity activity, String from) {
        AccountManager.getInstance().login(activity, CheckType.FALSE, 0, from);
    }
}
