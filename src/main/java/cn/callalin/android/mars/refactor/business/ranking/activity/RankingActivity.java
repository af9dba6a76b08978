/*
 * Hosts the coach ranking screen. onCreate hides the title shadow, registers a user listener and
 * loads RankingTabFragment. It then adds a 驾校排名 text button to the title bar that opens
 * SchoolRankingActivity, and logs a page view. For a logged-in user who has not yet seen it, it
 * also shows a reminder dialog once and records this in MarsPreferences. The listener reloads the
 * fragment when a coach logs in and closes the screen when another role logs in or login is
 * cancelled.
 */
package cn.callalin.android.mars.refactor.business.ranking.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.core.refactor.MarsPreferences;
import cn.callalin.android.mars.manager.vo.UserRole;
import cn.callalin.android.mars.refactor.business.ranking.fragment.RankingTabFragment;
import cn.callalin.android.mars.refactor.common.listener.MarsUserListener;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.util.MarsUtils;
import cn.callalin.android.mars.view.alertdialog.CommonAlertDialog;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

/**
 * 教练排行页面的Activity
 */
public class RankingActivity extends BaseTitleActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, RankingActivity.class);
        // Starting an activity from a non-Activity context, such as the application context,
        // without FLAG_ACTIVITY_NEW_TASK throws on Android.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Registered in onCreate. Its callbacks can arrive after the activity has started finishing,
     * which is why each one checks the activity state first.
     */
    private MarsUserListener userListener = new MarsUserListener() {
        @Override
        public void onUserUpdated(@NonNull MarsUser marsUser) {

        }

        @Override
        public void onUserChanged(@NonNull MarsUser marsUser) {

        }

        @Override
        public void onUserLoggedIn(@NonNull MarsUser marsUser) {
            // Stops here if the activity is already destroyed or finishing, so no fragment
            // transaction is started on a dead activity.
            if (isDestroyed()) {
                return;
            }
            if (isFinishing()) {
                return;
            }
            // Only the coach role may stay; any other role closes the screen.
            if (marsUser.getRole() != UserRole.COACH) {
                finish();
                return;
            }
            // Replaces the fragment loaded in onCreate with a fresh one for the newly logged-in
            // user.
            loadRankingFragment();
        }

        @Override
        public void onLoginCancelled() {
            if (isDestroyed()) {
                return;
            }
            if (isFinishing()) {
                return;
            }
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 屏蔽本Activity的阴影
        getTitleShadowView().setVisibility(View.INVISIBLE);
        // 注册用户监听器
        MarsUserManager.getInstance().addListener(userListener);
        // 加载教练排行的页面
        loadRankingFragment();

        TextView textView = new TextView(this);
        textView.setTextColor(getResources().getColor(R.color.core__title_bar_icon_tint_color));
        textView.setText("驾校排名");
        // The padding is 16dp on the sides and 4dp at top and bottom, converted to pixels;
        // setTextSize(14) uses scaled pixels.
        textView.setPadding(DisplayUtils.dip2px(16), DisplayUtils.dip2px(4), DisplayUtils.dip2px(16), DisplayUtils.dip2px(4));
        textView.setTextSize(14);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchoolRankingActivity.start(RankingActivity.this);
                MarsUtils.onEvent("排名-金牌教练");
            }
        });
        getTitleView().addRightView(textView, null);
        MarsUtils.onEvent("页面-教练排名");

        // 已登录且排名维护提醒未弹过，则弹窗提醒
        if(!MarsPreferences.isRankingRemindDialogShown()
                && MarsUserManager.getInstance().isLoggedIn()) {
            // The preference is marked right after the dialog is shown, so it appears at most
            // once. A user who is logged out keeps the flag unset and can still see it on a later
            // visit.
            new CommonAlertDialog.Builder()
                    .setCancelOnTouchOutside(false)
                    .setShowCloseButton(true)
                    .setImageResId(R.drawable.jl_bg_tanchuang_czcg)
                    .setTitle2("教练排名维护完成！")
                    .setContent2("月初完成积分任务越多，排名提升越快，抓紧时间做任务吧！")
                    .setSingleButtonText("我知道了")
                    .build()
                    .showDialog();
            MarsPreferences.markRankingRemindDialogShown();

            MarsUtils.onEvent("教练排行-排行提醒做任务弹窗呼出");
        }
    }

    /**
     * Each call builds a new RankingTabFragment with no arguments and swaps it in through the base
     * class's replaceFragment.
     */
    private void loadRankingFragment() {
        replaceFragment(Fragment.instantiate(this,
                RankingTabFragment.class.getName(), null));
    }

    @Override
    protected String getTitleText() {
        return "教练排名";
    }
}
