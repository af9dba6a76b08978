/*
 * Handles taps on the user-center button. A logged-in user's center is opened using their account
 * id. Otherwise the login listener is registered, an action that clicks this button again is
 * stored, and login starts with a model tagged with this page's name, so the tap completes after a
 * successful login.
 */
package video.home;

import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.framework.video.lib.utils.VideoStatisticUtils;

import util.Analytics;

public class UserButtonClickListener implements View.OnClickListener {
    public final VideoHomeFragment fragment;

    public UserButtonClickListener(VideoHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        VideoStatisticUtils.onEvent(fragment, "点击个人中心");
        AccountManager accountManager = AccountManager.getInstance();
        if (accountManager.isLogin()) {
            Analytics.openUserCenter(accountManager.getCurrentUser().getCallalinId());
        } else {
            VideoHomeFragment.registerLoginListener(fragment);
            VideoHomeFragment.setPendingLoginAction(fragment,new UserButtonClickRunnable(this));
            accountManager.login(v.getContext(), new LoginSmsModel("短视频首页"));
        }
    }
}
