/*
 * Loads the coach's info-integrity data once per loadIntegrity call and hands it to
 * MicroDriverSchoolUI. ApiRunner.run takes a raw context. Its request calls
 * CoachGetInfoIntegrityApi.getInfoIntegrity, and onApiSuccess casts the Object result back to
 * CoachGetInfoIntegrity. Success and failure both go to onCoachIntegrityLoaded: success passes the
 * data with a null exception, failure passes null with the exception. Nothing is delivered while
 * the UI is finishing.
 */
package cn.callalin.android.mars.manager.impl;

import runner.ApiRunner;

import cn.callalin.android.mars.api.CoachGetInfoIntegrityApi;
import cn.callalin.android.mars.api.pojo.CoachGetInfoIntegrity;
import cn.callalin.android.mars.core.api.context.MarsBaseApiContext;
import cn.callalin.android.mars.manager.MicroDriverSchoolManager;
import cn.callalin.android.mars.uiinterface.MicroDriverSchoolUI;

public class MicroDriverSchoolManagerImpl implements MicroDriverSchoolManager {
    /**
     * Set once by the constructor and read by the context after casting get().
     */
    private MicroDriverSchoolUI microDriverSchoolUI = null;

    public MicroDriverSchoolManagerImpl(MicroDriverSchoolUI microDriverSchoolUI) {
        this.microDriverSchoolUI = microDriverSchoolUI;
    }

    @Override
    public void loadIntegrity() {
        // This manager uses ApiRunner.run instead of ApiExecutor.execute.
        ApiRunner.run(new CoachGetInfoIntegrityContext(
                this
        ));
    }

    private static class CoachGetInfoIntegrityContext extends MarsBaseApiContext {

        public CoachGetInfoIntegrityContext(MicroDriverSchoolManagerImpl microDriverSchoolManager) {
            super(microDriverSchoolManager);
        }

        public CoachGetInfoIntegrity fetchIntegrity() throws Exception {
            CoachGetInfoIntegrityApi integrityApi = new CoachGetInfoIntegrityApi();
            return integrityApi.getInfoIntegrity();
        }

        public void deliverIntegrity(CoachGetInfoIntegrity integrity) {
            // The raw base makes get() untyped, so the cast is needed to reach the private UI
            // field.
            MicroDriverSchoolManagerImpl microDriverSchoolManagerImpl = (MicroDriverSchoolManagerImpl) get();
            if (!microDriverSchoolManagerImpl.microDriverSchoolUI.isFinishing()) {
                microDriverSchoolManagerImpl.microDriverSchoolUI.onCoachIntegrityLoaded(
                        integrity, null);
            }
        }

        @Override
        public void onApiFailure(Exception e) {
            MicroDriverSchoolManagerImpl microDriverSchoolManagerImpl = (MicroDriverSchoolManagerImpl) get();
            if (!microDriverSchoolManagerImpl.microDriverSchoolUI.isFinishing()) {
                // The cast only types the null argument and does nothing at runtime.
                microDriverSchoolManagerImpl.microDriverSchoolUI.onCoachIntegrityLoaded((CoachGetInfoIntegrity) null, e);
            }
        }

        @Override
        public Object request() throws Exception {
            return fetchIntegrity();
        }

        @Override
        public void onApiSuccess(Object o) {
            // Holds because request always returns fetchIntegrity's result.
            deliverIntegrity((CoachGetInfoIntegrity) o);
        }
    }
}
