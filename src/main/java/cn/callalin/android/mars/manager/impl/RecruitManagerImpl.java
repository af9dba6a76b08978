package cn.callalin.android.mars.manager.impl;

import cn.callalin.android.core.api.async.ApiExecutor;

import cn.callalin.android.mars.api.CoachPublishAdmissionsApi;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.manager.RecruitManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.ui.CoachPublishRecruitUI;

/**
 * Publishes the coach's recruiting offer; once the server takes it, it is the signed-in coach's
 * licence type and price.
 */
public class RecruitManagerImpl implements RecruitManager {

    private CoachPublishRecruitUI publishRecruitUI;

    public RecruitManagerImpl(CoachPublishRecruitUI publishRecruitUI) {
        this.publishRecruitUI = publishRecruitUI;
    }

    @Override
    public void publishRecruit(String teachType, String price) {
        ApiExecutor.execute(new PublishRecruitApiContext(this, teachType, price));
    }

    private static class PublishRecruitApiContext extends cn.callalin.android.mars.core.api.context.MarsBaseApiContext<RecruitManagerImpl, Boolean> {

        private final String teachType;
        private final String price;

        PublishRecruitApiContext(RecruitManagerImpl instance, String teachType, String price) {
            super(instance);
            this.teachType = teachType;
            this.price = price;
        }

        @Override
        public Boolean request() throws Exception {
            CoachPublishAdmissionsApi api = new CoachPublishAdmissionsApi();
            api.setTeachType(teachType);
            api.setPrice(price);
            return api.request();
        }

        @Override
        public void onApiSuccess(Boolean result) {
            if (result) {
                MarsUser user = MarsUserManager.getInstance().getMarsUser();
                if (user != null) {
                    user.setTeachType(teachType);
                    user.setPrice(price);
                }
            }
            RecruitManagerImpl manager = get();
            if (manager == null || manager.publishRecruitUI.isFinishing()) {
                return;
            }
            if (result) {
                manager.publishRecruitUI.onPublishSuccess();
            } else {
                manager.publishRecruitUI.onPublishFailure();
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            RecruitManagerImpl manager = get();
            if (manager != null && !manager.publishRecruitUI.isFinishing()) {
                manager.publishRecruitUI.onPublishFailure();
            }
        }
    }
}
