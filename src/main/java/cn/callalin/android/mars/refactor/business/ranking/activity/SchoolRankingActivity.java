/*
 * Hosts the school ranking screen, but only for a logged-in coach. If no user is logged in,
 * onCreate starts login and leaves loading to the registered listener. A coach login then loads
 * SchoolRankingTabFragment, while any other role or a cancelled login finishes the activity. A
 * logged-in user gets the fragment straight away.
 */
package cn.callalin.android.mars.refactor.business.ranking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.callalin.android.mars.manager.vo.UserRole;
import cn.callalin.android.mars.refactor.business.ranking.fragment.SchoolRankingTabFragment;
import cn.callalin.android.mars.refactor.common.listener.MarsUserListener;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class SchoolRankingActivity extends BaseTitleActivity {

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so callers need an Activity context; RankingActivity
     * passes itself.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SchoolRankingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Registered before the login check in onCreate so it can receive the result of the login
     * started there.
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
            // Ignores callbacks that arrive once the activity is destroyed or finishing.
            if (isDestroyed()) {
                return;
            }
            if (isFinishing()) {
                return;
            }
            // Any role other than coach ends the screen without loading the ranking.
            if (marsUser.getRole() != UserRole.COACH) {
                finish();
                return;
            }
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

        // When logged out, the fragment is loaded only later from onUserLoggedIn, and only for a
        // coach.
        if (!MarsUserManager.getInstance().isLoggedIn()) {
            MarsUserManager.getInstance().login();
        } else {
            // 加载驾校排行的页面
            loadRankingFragment();
        }
    }

    /**
     * Builds a new SchoolRankingTabFragment with no arguments and swaps it in through
     * replaceFragment.
     */
    private void loadRankingFragment() {
        replaceFragment(Fragment.instantiate(this,
                SchoolRankingTabFragment.class.getName(), null));
    }

    @Override
    protected String getTitleText() {
        return "驾校排名";
    }
}
