package cn.callalin.android.mars.manager.impl;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.mars.api.TrainFieldIntroduceUpdateApi;
import cn.callalin.android.mars.api.TrainFieldUpdateApi;
import cn.callalin.android.mars.api.vo.SchoolPost;
import cn.callalin.android.mars.callback.ActivityCallback;
import cn.callalin.android.mars.callback.FormCallback;
import cn.callalin.android.mars.core.api.context.MarsBaseApiContext;
import cn.callalin.android.mars.manager.SchoolManager;

/**
 * Sends the training field's new introduction; the server's answer decides between onSaveSuccess
 * and onSaveFailed. The identity form's details go the same way, to a form that knows only
 * onSaveSuccess: anything else ends its loading through onLoadStarted.
 */
public class SchoolInfoManagerImpl implements SchoolManager {
    private final FormCallback callback;
    private final ActivityCallback activityCallback;

    public SchoolInfoManagerImpl(FormCallback callback) {
        this.callback = callback;
        this.activityCallback = callback;
    }

    public SchoolInfoManagerImpl(ActivityCallback activityCallback) {
        this.callback = null;
        this.activityCallback = activityCallback;
    }

    @Override
    public void updateSchool(SchoolPost schoolPost) {
        TrainFieldUpdateApi api = new TrainFieldUpdateApi();
        api.setName(schoolPost.getName());
        if (schoolPost.getJiaxiaoId() > 0) {
            api.setJiaxiaoId((int) schoolPost.getJiaxiaoId());
        }
        api.setLogo(schoolPost.getLogo());
        api.setLogoWidth(schoolPost.getLogoWidth());
        api.setLogoHeight(schoolPost.getLogoHeight());
        api.setAddress(schoolPost.getAddress());
        api.setContactName(schoolPost.getContactName());
        api.setLongitude(schoolPost.getLongitude());
        api.setLatitude(schoolPost.getLatitude());
        ApiExecutor.execute(new UpdateSchoolApiContext(this, api));
    }

    private static class UpdateSchoolApiContext extends MarsBaseApiContext<SchoolInfoManagerImpl, Boolean> {
        private final TrainFieldUpdateApi api;

        UpdateSchoolApiContext(SchoolInfoManagerImpl manager, TrainFieldUpdateApi api) {
            super(manager);
            this.api = api;
        }

        @Override
        public Boolean request() throws Exception {
            return api.request();
        }

        @Override
        public void onApiSuccess(Boolean saved) {
            SchoolInfoManagerImpl manager = get();
            if (manager != null && !manager.activityCallback.isFinishing()) {
                if (Boolean.TRUE.equals(saved)) {
                    manager.activityCallback.onSaveSuccess();
                } else {
                    manager.activityCallback.onLoadStarted();
                }
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            SchoolInfoManagerImpl manager = get();
            if (manager != null && !manager.activityCallback.isFinishing()) {
                manager.activityCallback.onLoadStarted();
            }
        }
    }

    @Override
    public void updateIntroduction(String introduction) {
        callback.onSaveRequested();
        ApiExecutor.execute(new UpdateIntroductionApiContext(this, introduction));
    }

    private static class UpdateIntroductionApiContext extends MarsBaseApiContext<SchoolInfoManagerImpl, Boolean> {
        private final String introduction;

        UpdateIntroductionApiContext(SchoolInfoManagerImpl manager, String introduction) {
            super(manager);
            this.introduction = introduction;
        }

        @Override
        public Boolean request() throws Exception {
            return new TrainFieldIntroduceUpdateApi(introduction).request();
        }

        @Override
        public void onApiSuccess(Boolean saved) {
            SchoolInfoManagerImpl manager = get();
            if (manager != null && !manager.callback.isFinishing()) {
                if (Boolean.TRUE.equals(saved)) {
                    manager.callback.onSaveSuccess();
                } else {
                    manager.callback.onSaveFailed();
                }
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            SchoolInfoManagerImpl manager = get();
            if (manager != null && !manager.callback.isFinishing()) {
                manager.callback.onSaveFailed();
            }
        }
    }
}
