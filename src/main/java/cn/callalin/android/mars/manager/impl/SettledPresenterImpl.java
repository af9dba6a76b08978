package cn.callalin.android.mars.manager.impl;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.mars.api.TrainFieldSubmitIdentityInfoApi;
import cn.callalin.android.mars.api.vo.CoachPost;
import cn.callalin.android.mars.api.vo.SchoolPost;
import cn.callalin.android.mars.callback.LoginCallback;
import cn.callalin.android.mars.callback.SettledCallback;
import cn.callalin.android.mars.coach.common.http.CommonHttpHelper;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.manager.vo.RegisterStatus;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.core.api.context.MarsBaseApiContext;
import cn.callalin.android.mars.manager.SettledPresenter;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.uicore.util.MarsUiUtils;

/**
 * Sends a coach's (through the coach pages' own submit) or a training field's identity details,
 * then opens that role's publish page for result 11984. Checking whether the user has settled
 * reloads the user: a settled one goes to the main page, anyone else home.
 */
public class SettledPresenterImpl implements SettledPresenter {
    private static final int REQUEST_PUBLISH = 11984;

    private final LoginCallback loginCallback;
    private final SettledCallback callback;

    public SettledPresenterImpl(LoginCallback loginCallback, SettledCallback callback) {
        this.loginCallback = loginCallback;
        this.callback = callback;
    }

    @Override
    public void submit(UserRole role, CoachPost coachPost, SchoolPost schoolPost) {
        ApiExecutor.execute(new SubmitApiContext(this, role, coachPost, schoolPost));
    }

    @Override
    public void reload() {
        checkSettled();
    }

    @Override
    public void checkSettled() {
        ApiExecutor.execute(new CheckSettledApiContext(this));
    }

    private static boolean submitSchool(SchoolPost post) throws Exception {
        TrainFieldSubmitIdentityInfoApi api = new TrainFieldSubmitIdentityInfoApi();
        api.setName(post.getName());
        api.setJiaxiaoId((int) post.getJiaxiaoId());
        api.setLogo(post.getLogo());
        api.setLogoWidth(post.getLogoWidth());
        api.setLogoHeight(post.getLogoHeight());
        api.setAddress(post.getAddress());
        api.setContactName(post.getContactName());
        api.setLongitude(post.getLongitude());
        api.setLatitude(post.getLatitude());
        return Boolean.TRUE.equals(api.request());
    }

    private static class SubmitApiContext extends MarsBaseApiContext<SettledPresenterImpl, Boolean> {
        private final UserRole role;
        private final CoachPost coachPost;
        private final SchoolPost schoolPost;

        SubmitApiContext(SettledPresenterImpl presenter, UserRole role, CoachPost coachPost, SchoolPost schoolPost) {
            super(presenter);
            this.role = role;
            this.coachPost = coachPost;
            this.schoolPost = schoolPost;
        }

        @Override
        public Boolean request() throws Exception {
            boolean sent = role == UserRole.COACH ? CommonHttpHelper.submitInfo(coachPost) : submitSchool(schoolPost);
            if (sent) {
                MarsUserManager.getInstance().refreshMarsUser();
            }
            return sent;
        }

        @Override
        public void onApiSuccess(Boolean sent) {
            SettledPresenterImpl presenter = get();
            if (presenter == null) {
                return;
            }
            if (!sent) {
                MarsUiUtils.showToast("提交失败");
            } else if (role == UserRole.COACH) {
                presenter.callback.openCourseFirst(REQUEST_PUBLISH);
            } else {
                presenter.callback.openCourseSecond(REQUEST_PUBLISH);
            }
        }
    }

    private static class CheckSettledApiContext extends MarsBaseApiContext<SettledPresenterImpl, MarsUser> {
        CheckSettledApiContext(SettledPresenterImpl presenter) {
            super(presenter);
        }

        @Override
        public MarsUser request() throws Exception {
            return MarsUserManager.getInstance().refreshMarsUser();
        }

        @Override
        public void onApiSuccess(MarsUser user) {
            SettledPresenterImpl presenter = get();
            if (presenter == null) {
                return;
            }
            if (user != null && user.getRegisterStatus() == RegisterStatus.SETTLED.getId()) {
                presenter.loginCallback.goToMain();
            } else {
                presenter.callback.goToHome();
            }
        }
    }
}
