/*
 * Shows the account page as two custom views, one for user info and one for verification info,
 * each driven by its own presenter. After inflation the code looks up the views, builds presenters
 * around them, registers a user listener and binds both presenters once. Later, logout,
 * user-update and login-success events rebind both presenters while the fragment is still added. A
 * login by a user whose role is not coach finishes the host activity.
 */
package cn.callalin.android.mars.refactor.business.explore.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.manager.vo.UserRole;
import cn.callalin.android.mars.refactor.business.explore.mvp.presenter.SettingUserInfoPresenter;
import cn.callalin.android.mars.refactor.business.explore.mvp.presenter.SettingVerifyInfoPresenter;
import cn.callalin.android.mars.refactor.business.explore.mvp.view.MySettingUserInfoView;
import cn.callalin.android.mars.refactor.business.explore.mvp.view.MySettingVerifyInfoView;
import cn.callalin.android.mars.refactor.common.listener.MarsUserListener;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import fragment.BaseFragment;

public class MyFragment extends BaseFragment {
    private MySettingUserInfoView userInfoView;
    private MySettingVerifyInfoView verifyInfoView;
    private SettingUserInfoPresenter userInfoPresenter;
    private SettingVerifyInfoPresenter verifyInfoPresenter;

    /**
     * Callbacks can arrive while the fragment is detached, so each one checks isAdded before
     * touching the views or the activity.
     */
    private MarsUserListener userListener = new MarsUserListener() {
        @Override
        public void onLoginCancelled() {
        }

        @Override
        public void onLogout(@NonNull MarsUser user) {
            if (isAdded()) {
                initData();
            }
        }

        @Override
        public void onUserUpdated(@NonNull MarsUser user) {
            if (isAdded()) {
                initData();
            }
        }

        @Override
        public void onLoginSucceed(@NonNull MarsUser user) {
            // finish() does not detach the fragment at once, so the isAdded check below can still
            // pass and rebind the views right after a non-coach login.
            if (user.getRole() != UserRole.COACH && isAdded()) {
                getActivity().finish();
            }
            if (isAdded()) {
                initData();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.mars__fragment_my;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        initView();
        initPresenters();
        // Registration comes after initPresenters because every callback calls initData, which
        // would otherwise reach null presenters.
        registerUserListener();

        initData();
    }

    private void initView() {
        userInfoView = (MySettingUserInfoView) contentView.findViewById(R.id.my_info_view);
        verifyInfoView = (MySettingVerifyInfoView) contentView.findViewById(R.id.verify_view);
    }

    private void initPresenters() {
        // Presenters wrap the views found in initView, so that call must run first.
        userInfoPresenter = new SettingUserInfoPresenter(userInfoView);
        verifyInfoPresenter = new SettingVerifyInfoPresenter(verifyInfoView);
    }

    private void registerUserListener() {
        MarsUserManager.getInstance().addUserListener(userListener);
    }

    /**
     * Both presenters are bound with a null argument; this is the only refresh path for the page,
     * used on first inflate and on each user-state callback except a cancelled login.
     */
    private void initData() {
        userInfoPresenter.bind(null);
        verifyInfoPresenter.bind(null);

    }
}
