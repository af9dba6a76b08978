package cn.callalin.android.mars.manager.impl;

import cn.callalin.android.core.api.async.ApiExecutor;

import cn.callalin.android.mars.api.TrainFieldSubmitCertificationApi;
import cn.callalin.android.mars.api.TrainFieldViewCertificationApi;
import cn.callalin.android.mars.api.pojo.TrainFieldCertificationInfo;
import cn.callalin.android.mars.api.vo.SchoolCertificationPost;
import cn.callalin.android.mars.core.api.context.MarsBaseApiContext;
import cn.callalin.android.mars.manager.CertificationPresenter;
import cn.callalin.android.mars.view.CertificationView;

public class CertificationPresenterImpl implements CertificationPresenter {

    private final CertificationView view;

    public CertificationPresenterImpl(CertificationView view) {
        this.view = view;
    }

    @Override
    public void loadCertificationInfo() {
        ApiExecutor.execute(new LoadInfoApiContext(this));
    }

    @Override
    public void submitCertification(SchoolCertificationPost post) {
        ApiExecutor.execute(new SubmitApiContext(this, post));
    }

    private static class LoadInfoApiContext extends MarsBaseApiContext<CertificationPresenterImpl, TrainFieldCertificationInfo> {

        LoadInfoApiContext(CertificationPresenterImpl presenter) {
            super(presenter);
        }

        @Override
        public TrainFieldCertificationInfo request() throws Exception {
            return new TrainFieldViewCertificationApi().viewCertification();
        }

        @Override
        public void onApiSuccess(TrainFieldCertificationInfo info) {
            if (!get().view.isFinishing()) {
                get().view.onCertificationInfoLoaded(info);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            if (!get().view.isFinishing()) {
                get().view.onCertificationInfoLoadFailed();
            }
        }
    }

    private static class SubmitApiContext extends MarsBaseApiContext<CertificationPresenterImpl, Boolean> {

        private final SchoolCertificationPost post;

        SubmitApiContext(CertificationPresenterImpl presenter, SchoolCertificationPost post) {
            super(presenter);
            this.post = post;
        }

        @Override
        public Boolean request() throws Exception {
            return new TrainFieldSubmitCertificationApi(post).request();
        }

        @Override
        public void onApiSuccess(Boolean result) {
            if (!get().view.isFinishing()) {
                get().view.onSubmitSuccess();
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            if (!get().view.isFinishing()) {
                get().view.onSubmitFailed();
            }
        }
    }
}
