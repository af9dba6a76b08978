/*
 * Hosts the school ranking screen, which needs a logged-in coach. onCreate registers a login
 * listener and then either starts login or shows SchoolRankingTabFragment right away. After a
 * login succeeds, the listener loads the fragment for a coach and closes the screen for any other
 * role. A failed login also closes the screen.
 */
package cn.callalin.android.mars.coach.business.main.ranking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.callalin.android.mars.coach.business.main.ranking.fragment.SchoolRankingTabFragment;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.coach.common.user.MarsUserListener;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class SchoolRankingActivity extends BaseTitleActivity {

    public MarsUserListener listener = new MarsUserListener() {
        @Override
        public void onLoginSucceed(@NonNull MarsUser user) {
            // Login callbacks can arrive after the activity is gone, so they are ignored once it
            // is destroyed or finishing.
            if (isDestroyed() || isFinishing()) {
                return;
            }
            if (user.getRole() != UserRole.COACH) {
                finish();
                return;
            }
            reloadTab(SchoolRankingActivity.this);
        }

        // Without a successful login there is nothing to show, so the screen closes.
        @Override
        public void onLoginFailed() {
            if (isDestroyed() || isFinishing()) {
                return;
            }
            finish();
        }

        @Override
        public void onLogout(@NonNull MarsUser user) {

        }

        @Override
        public void onUserUpdated(@NonNull MarsUser user) {

        }
    };

    private void loadTabFragment() {
        // The fragment gets no arguments and goes in through replaceFragment, so a reload swaps in
        // a fresh instance.
        Fragment fragment = Fragment.instantiate(this, SchoolRankingTabFragment.class.getName(), null);
        replaceFragment(fragment);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SchoolRankingActivity.class);
        // Launches with no extras; login is checked in onCreate.
        context.startActivity(intent);
    }

    public static void reloadTab(SchoolRankingActivity activity) {
        activity.loadTabFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the title bar's shadow while leaving its space in the layout.
        getTitleShadowView().setVisibility(View.INVISIBLE);
        MarsUserManager.getInstance().addListener(listener);
        // When no user is logged in, the fragment is not loaded here; it appears only after the
        // listener sees a coach log in successfully.
        if (!MarsUserManager.getInstance().isLoggedIn()) {
            MarsUserManager.getInstance().login();
        } else {
            loadTabFragment();
        }
    }

    @Override
    public String getTitleText() {
        return "驾校排名";
    }
}
