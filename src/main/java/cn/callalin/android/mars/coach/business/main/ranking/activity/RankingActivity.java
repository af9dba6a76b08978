/*
 * Hosts the monthly coach ranking screen. onCreate registers a login listener, shows
 * RankingTabFragment with the launch intent's extras, and adds a title button that opens the
 * school ranking page. It also shows a reminder dialog until preferences mark it as shown. After a
 * login succeeds, the listener reloads the tab fragment for a coach and closes the screen for any
 * other role. start and startFromGiftPage differ only in the gift-page flag they put in the
 * extras, which reach the fragment through loadTabFragment.
 */
package cn.callalin.android.mars.coach.business.main.ranking.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.main.ranking.fragment.RankingTabFragment;
import cn.callalin.android.mars.coach.common.listener.SimpleMarsUserListener;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.coach.common.user.MarsUserListener;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.coach.common.utils.TextViewUtils;
import cn.callalin.android.mars.common.dialog.MarsAlertDialog;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.core.MarsPreferences;
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity;

public class RankingActivity extends MarsBaseTitleActivity {
    /**
     * Set to true only by startFromGiftPage, and passed to the fragment as part of its arguments.
     */
    public static final String EXTRA_FROM_GIFT_PAGE = "__is_from_gift_page_";

    public MarsUserListener listener = new SimpleMarsUserListener() {
        @Override
        public void onLoginSucceed(@NonNull MarsUser user) {
            // A login can finish after the activity has been torn down, so nothing is reloaded or
            // finished in that case.
            if (isDestroyed() || isFinishing()) {
                return;
            }
            // The screen is for coaches only, so a login by any other role closes it.
            if (user.getRole() != UserRole.COACH) {
                finish();
                return;
            }
            reloadTab(RankingActivity.this);
        }

        @Override
        public void onLoginFailed() {
            if (!isDestroyed() && isFinishing()) {
            }
        }
    };

    private void loadTabFragment() {
        // The whole extras bundle, including EXTRA_FROM_GIFT_PAGE when present, becomes the
        // fragment's arguments. Each call builds a new fragment and hands it to showFragment.
        Fragment fragment = Fragment.instantiate(this, RankingTabFragment.class.getName(), getIntent().getExtras());
        showFragment(fragment);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RankingActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startFromGiftPage(Context context) {
        Intent intent = new Intent(context, RankingActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_FROM_GIFT_PAGE, true);
        context.startActivity(intent);
    }

    public static void reloadTab(RankingActivity activity) {
        activity.loadTabFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is registered before the fragment loads, so a login started from the title
        // button reloads the tab when it succeeds.
        MarsUserManager.getInstance().addListener(listener);
        loadTabFragment();
        getTitleView().setRightView(TextViewUtils.createTextButton(this, "驾校排名", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no user is logged in, the button only starts login; the school ranking page
                // is not opened on this tap.
                if (!MarsUserManager.getInstance().isLoggedIn()) {
                    MarsUserManager.getInstance().login();
                    return;
                }
                SchoolRankingActivity.start(RankingActivity.this);
                MarsUtils.onEvent("排名-金牌教练");
            }
        }), null);
        MarsUtils.onEventPage("教练排名");

        // Shown only while MarsPreferences reports the reminder as not yet shown and a user is
        // logged in. The dialog cannot be dismissed by tapping outside it, and the counter is
        // incremented each time it is displayed.
        if (!MarsPreferences.isShowedClearMonthScore() && MarsUserManager.getInstance().isLoggedIn()) {
            new MarsAlertDialog.Builder()
                    .setDismissOnOutsideClick(false)
                    .setShowCloseButton(true)
                    .setButtonMode(MarsAlertDialog.ButtonMode.BIG_SINGLE_BUTTON)
                    .setImage(R.drawable.mars__ranking_clear_month_score_remind)
                    .setTitle("教练排名维护完成！")
                    .setContent("月初完成积分任务越多，排名提升越快，抓紧时间做任务吧！")
                    .setSingleButtonText("我知道了")
                    .build()
                    .showDialog();
            MarsPreferences.incrementClearMonthScoreCount();
            MarsUtils.onEvent("教练排行-排行提醒做任务弹窗呼出");
        }
    }

    @Override
    public String getTitleText() {
        return "当月教练排名";
    }
}
