/*
 * Handles taps on the shoot button. A logged-in user is sent to the video capture route. For a
 * logged-out user, the login listener is registered, a pending action that clicks this button
 * again is stored, and login starts. After login succeeds, the replayed click takes the logged-in
 * path.
 */
package video.home;

import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.framework.video.lib.utils.VideoStatisticUtils;

import cn.callalin.android.core.activity.UrlRouter;

public class ShootButtonClickListener implements View.OnClickListener {
    public final VideoHomeFragment fragment;

    public ShootButtonClickListener(VideoHomeFragment fragment) {
        this.fragment =fragment;
    }

    @Override
    public void onClick(View v) {
        VideoStatisticUtils.onEvent( fragment,"点击发布视频");
        AccountManager accountManager =AccountManager.getInstance();
        if (accountManager.isLogin()) {
            UrlRouter.navigate("https://dsp.nav.app.example/video/take");
        } else {
            VideoHomeFragment.registerLoginListener(fragment);
            // The action is stored before login starts, so it is already in place when the success
            // callback runs.
            VideoHomeFragment.setPendingLoginAction(fragment,new ShootButtonClickRunnable(this));
            accountManager.login(v.getContext(), new LoginSmsModel("短视频首页"));
        }
    }
}
