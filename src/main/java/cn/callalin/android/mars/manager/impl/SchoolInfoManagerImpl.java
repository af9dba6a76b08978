package cn.callalin.android.mars.manager.impl;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.mars.api.TrainFieldIntroduceUpdateApi;
import cn.callalin.android.mars.callback.FormCallback;
import cn.callalin.android.mars.core.api.context.MarsBaseApiContext;
import cn.callalin.android.mars.manager.SchoolManager;

/**
 * Sends the training field's new introduction; the server's answer decides between onSaveSuccess
 * and onSaveFailed.
 */
public class SchoolInfoManagerImpl implements SchoolManager {
    private final FormCallback callback;

    public SchoolInfoManagerImpl(FormCallback callback) {
        this.callback = callback;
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
