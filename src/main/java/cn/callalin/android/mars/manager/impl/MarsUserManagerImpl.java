/*
 * Updates the coach's profile through CoachUpdateApi, either with a whole CoachPost or with only
 * the introduction text, each run by ApiExecutor in its own context. Both contexts behave alike.
 * When the server returns true, request refreshes the shared MarsUserManager singleton before it
 * returns, so the user is refreshed before onApiSuccess runs. A true result then triggers
 * onNameUpdated followed by onInfoSaved, and a false result triggers no UI callback. Failures run
 * the base class's onApiFailure first.
 */
package cn.callalin.android.mars.manager.impl;

import cn.callalin.android.core.api.async.ApiExecutor;

import cn.callalin.android.mars.api.CoachUpdateApi;
import cn.callalin.android.mars.api.vo.CoachPost;
import cn.callalin.android.mars.core.api.context.MarsBaseApiContext;
import cn.callalin.android.mars.manager.MarsUserInfoManager;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.uiinterface.MarsUserInfoUI;

/**
 * 教练管理接口实现
 */
public class MarsUserManagerImpl implements MarsUserInfoManager {
    /**
     * Assigned once in the constructor and read by both contexts through get().
     */
    private MarsUserInfoUI userInfoUI = null;

    public MarsUserManagerImpl(MarsUserInfoUI userInfoUI) {
        this.userInfoUI = userInfoUI;
    }

    @Override
    public void updateCoachInfo(CoachPost coachPost) {
        ApiExecutor.execute(new UpdateCoachInfoApiContext(
            this, coachPost));
    }

    @Override
    public void updateIntroduction(String introduction) {
        ApiExecutor.execute(new UpdateCoachInfoIntroductionApiContext(this,introduction));
    }

    private static class UpdateCoachInfoIntroductionApiContext extends MarsBaseApiContext<MarsUserManagerImpl,Boolean>{
        /**
         * Only the introduction is set on the API, unlike the CoachPost path.
         */
        private String introduction;
        public UpdateCoachInfoIntroductionApiContext(MarsUserManagerImpl marsUserManage,String introduction) {
            super(marsUserManage);
            this.introduction = introduction;
        }

        @Override
        public Boolean request() throws Exception {
            CoachUpdateApi coachUpdateApi = new CoachUpdateApi();
            coachUpdateApi.setIntroduction(introduction);
            // The refresh runs only after a true result, so a rejected update leaves the cached
            // user as it was.
            boolean result = coachUpdateApi.request();
            if (result) {
                MarsUserManager.getInstance().refreshUser();
            }
            return result;
        }

        @Override
        public void onApiSuccess(Boolean ret) {
            MarsUserManagerImpl marsUserManager = get();
            // Both a missing manager and a finishing UI skip delivery.
            if (marsUserManager != null && !marsUserManager.userInfoUI.isFinishing()) {
                // A false result ends here without any UI call.
                if (ret) {
                    marsUserManager.userInfoUI.onNameUpdated();
                    marsUserManager.userInfoUI.onInfoSaved();
                }
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            // The base handling runs before the UI is touched.
            super.onApiFailure(exception);
            MarsUserManagerImpl marsUserManager = get();
            if (marsUserManager != null && !marsUserManager.userInfoUI.isFinishing()) {
                marsUserManager.userInfoUI.onAvatarUpdated();
            }
        }
    }

    private static class UpdateCoachInfoApiContext extends MarsBaseApiContext<MarsUserManagerImpl, Boolean> {
        private CoachPost coachPost = null;

        public UpdateCoachInfoApiContext(MarsUserManagerImpl marsUserManager, CoachPost coachPost) {
            super(marsUserManager);
            this.coachPost = coachPost;
        }

        @Override
        public Boolean request() throws Exception {
            CoachUpdateApi updateCoachInfoApi = new CoachUpdateApi();
            // The whole CoachPost is handed over as one object instead of field by field.
            updateCoachInfoApi.setCoachPost(coachPost);
            boolean result = updateCoachInfoApi.request();
            if (result) {
                MarsUserManager.getInstance().refreshUser();
            }
            return result;
        }

        @Override
        public void onApiSuccess(Boolean ret) {
            MarsUserManagerImpl marsUserManager = get();
            if (marsUserManager != null && !marsUserManager.userInfoUI.isFinishing()) {
                if (ret) {
                    marsUserManager.userInfoUI.onNameUpdated();
                    marsUserManager.userInfoUI.onInfoSaved();
                }
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            MarsUserManagerImpl marsUserManager = get();
            if (marsUserManager != null && !marsUserManager.userInfoUI.isFinishing()) {
                marsUserManager.userInfoUI.onAvatarUpdated();
            }
        }
    }
}
