/*
 * Hands coach certification requests to ApiExecutor and reports the outcome to the
 * CoachCertificationUI given at construction. Each public method wraps its arguments in a new
 * static context. That context's request() calls the matching API, and its success and failure
 * handlers update the UI. Before touching the UI, each handler checks isFinishing() on the
 * manager's UI. On failure, the base class handling runs first.
 */
package cn.callalin.android.mars.manager.impl;

import cn.callalin.android.core.api.async.ApiExecutor;

import cn.callalin.android.mars.api.CoachSubmitCertificateApi;
import cn.callalin.android.mars.api.CoachViewCertificateInfoApi;
import cn.callalin.android.mars.api.pojo.CoachCertificationInfo;
import cn.callalin.android.mars.core.api.context.MarsBaseApiContext;
import cn.callalin.android.mars.manager.CoachCertificationManager;
import cn.callalin.android.mars.uiinterface.CoachCertificationUI;

public class CoachCertificationManagerImpl implements CoachCertificationManager {

    private CoachCertificationUI certificationUI;

    public CoachCertificationManagerImpl(CoachCertificationUI certificationUI) {
        this.certificationUI = certificationUI;
    }

    @Override
    public void submitCertification(String certificateCode, String certificateValue) {
        // A fresh context is built per call, so the code and value are captured for this
        // submission only.
        ApiExecutor.execute(new CoachCertificationApiContext(this, certificationUI, certificateCode, certificateValue));
    }

    @Override
    public void viewCertification() {
        ApiExecutor.execute(new ViewCoachCertificationApiContext(this, certificationUI));
    }

    /**
     * Typed as manager plus Boolean, so get() returns the manager without a cast and request()
     * yields the API's Boolean.
     */
    private static class CoachCertificationApiContext extends MarsBaseApiContext<CoachCertificationManagerImpl, Boolean> {

        private CoachCertificationUI certificationUI;
        private String certificateCode;
        private String certificateValue;

        public CoachCertificationApiContext(CoachCertificationManagerImpl instance, CoachCertificationUI certificationUI, String certificateCode, String certificateValue) {
            super(instance);
            this.certificationUI = certificationUI;
            this.certificateCode = certificateCode;
            this.certificateValue = certificateValue;
        }

        @Override
        public Boolean request() throws Exception {
            return new CoachSubmitCertificateApi(certificateCode, certificateValue).request();
        }

        @Override
        public void onApiSuccess(Boolean result) {
            // The finishing check reads the manager's UI while the call uses the context's copy;
            // both are the reference the manager passed in.
            if (!get().certificationUI.isFinishing()) {
                certificationUI.showProgress();
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            if (!get().certificationUI.isFinishing()) {
                certificationUI.hideProgress();
            }
        }

    }

    /**
     * Declared with the raw MarsBaseApiContext type, so request() returns Object, get() must be
     * cast to the manager, and onApiSuccess casts the result back to CoachCertificationInfo.
     */
    private static class ViewCoachCertificationApiContext extends MarsBaseApiContext{

        private CoachCertificationUI certificationUI;

        public ViewCoachCertificationApiContext(CoachCertificationManagerImpl instance, CoachCertificationUI certificationUI) {
            super(instance);
            this.certificationUI = certificationUI;
        }

        @Override
        public Object request() throws Exception {
            return fetchCertificationInfo();
        }

        @Override
        public void onApiSuccess(Object result) {
            showCertificationInfo((CoachCertificationInfo) result);
        }

        public CoachCertificationInfo fetchCertificationInfo() throws Exception {
            return new CoachViewCertificateInfoApi().fetchCertificateInfo();
        }

        public void showCertificationInfo(CoachCertificationInfo certificationInfo) {
            if (!((CoachCertificationManagerImpl) get()).certificationUI.isFinishing()) {
                certificationUI.showCertificationInfo(certificationInfo);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            if (!((CoachCertificationManagerImpl) get()).certificationUI.isFinishing()) {
                // A failed fetch is shown as missing certification info rather than as a separate
                // error state.
                certificationUI.onInfoEmpty();
            }
        }
    }

}
