package cn.callalin.android.mars.manager.impl;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.callback.LoginCallback;
import cn.callalin.android.mars.callback.SplashNavigator;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.manager.vo.RegisterStatus;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.core.api.context.MarsBaseApiContext;
import cn.callalin.android.mars.manager.LoginPresenter;
import cn.callalin.android.mars.refactor.common.model.MarsUser;

/**
 * Loads the signed-in user and picks the loading gate's next page: a failed load, the phone
 * validation for a user with no phone, settling in for a user who has not (or is no coach or
 * training field), the publish page for one whose details are in, else the main page.
 */
public class LoginPresenterImpl implements LoginPresenter {
    private final SplashNavigator navigator;
    private final LoginCallback callback;

    public LoginPresenterImpl(SplashNavigator navigator, LoginCallback callback) {
        this.navigator = navigator;
        this.callback = callback;
    }

    @Override
    public void checkAccountStatus() {
        ApiExecutor.execute(new CheckAccountApiContext(this));
    }

    private void route(MarsUser user) {
        if (user == null) {
            navigator.onValidateRequired();
        } else if (StringUtils.isEmpty(user.getPhone())) {
            navigator.showValidatePhone();
        } else if (user.getRole() == UserRole.COMMON
                || user.getRegisterStatus() == RegisterStatus.NO_SETTLED.getId()) {
            navigator.goToSettled();
        } else if (user.getRegisterStatus() == RegisterStatus.SUBMIT_INFO.getId()) {
            if (user.getRole() == UserRole.SCHOOL) {
                navigator.onSettleFailed();
            } else {
                navigator.onSettleRequired();
            }
        } else {
            callback.goToMain();
        }
    }

    private static class CheckAccountApiContext extends MarsBaseApiContext<LoginPresenterImpl, MarsUser> {
        CheckAccountApiContext(LoginPresenterImpl presenter) {
            super(presenter);
        }

        @Override
        public MarsUser request() throws Exception {
            return MarsUserManager.getInstance().refreshMarsUser();
        }

        @Override
        public void onApiSuccess(MarsUser user) {
            LoginPresenterImpl presenter = get();
            if (presenter != null) {
                presenter.route(user);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            LoginPresenterImpl presenter = get();
            if (presenter != null) {
                presenter.navigator.onValidateRequired();
            }
        }
    }
}
