/*
 * Loads and publishes a coach's sparring offer by passing per-call contexts to ApiExecutor and
 * routing results to the CoachPublishSparringUI held by the manager. Loading fetches a
 * CoachSparring through PeiLianViewApi and hands it to onSparringLoaded. Publishing sets the
 * sparring on PeiLianPublishAdmissionsApi and reports success or failure. Every UI call is reached
 * through get() and is skipped when that returns null or the UI is finishing.
 */
package cn.callalin.android.mars.manager.impl;

import cn.callalin.android.core.api.async.ApiExecutor;

import cn.callalin.android.mars.api.PeiLianPublishAdmissionsApi;
import cn.callalin.android.mars.api.PeiLianViewApi;
import cn.callalin.android.mars.common.api.pojo.CoachSparring;
import cn.callalin.android.mars.core.api.context.MarsBaseApiContext;
import cn.callalin.android.mars.manager.CoachPublishSparringManager;
import cn.callalin.android.mars.uiinterface.CoachPublishSparringUI;

public class CoachPublishSparringManagerImpl implements CoachPublishSparringManager {

    private CoachPublishSparringUI publishSparringUI;

    public CoachPublishSparringManagerImpl(CoachPublishSparringUI publishSparringUI) {
        this.publishSparringUI = publishSparringUI;
    }

    @Override
    public void loadSparring() {
        ApiExecutor.execute(new GetSparringApiContext(this));
    }

    @Override
    public void publishSparring(CoachSparring coachSparring) {
        ApiExecutor.execute(new PublishSparringApiContext(this, coachSparring));
    }

    private static class PublishSparringApiContext extends MarsBaseApiContext<CoachPublishSparringManagerImpl, Boolean> {

        private CoachSparring sparring;

        public PublishSparringApiContext(CoachPublishSparringManagerImpl instance, CoachSparring sparring) {
            super(instance);
            this.sparring = sparring;
        }

        @Override
        public Boolean request() throws Exception {
            // The sparring is set on the API instance, not passed to a constructor, before
            // request() is sent.
            PeiLianPublishAdmissionsApi admissionsApi = new PeiLianPublishAdmissionsApi();
            admissionsApi.setCoachSparring(sparring);
            return admissionsApi.request();
        }

        @Override
        public void onApiSuccess(Boolean result) {
            CoachPublishSparringManagerImpl manager = get();
            if (manager != null && !manager.publishSparringUI.isFinishing()) {
                // A false result and a thrown exception both end in onPublishFailed, so the UI
                // receives the same signal for either.
                if (result) {
                    manager.publishSparringUI.onPublishSuccess();
                } else {
                    manager.publishSparringUI.onPublishFailed();
                }
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            // Base failure handling runs unconditionally, so it still happens when the manager is
            // null or the screen is finishing.
            super.onApiFailure(exception);
            CoachPublishSparringManagerImpl manager = get();
            if (manager != null && !manager.publishSparringUI.isFinishing()) {
                manager.publishSparringUI.onPublishFailed();
            }
        }
    }

    /**
     * Raw base type: request() returns Object, and both get() and the result need casts to their
     * concrete types.
     */
    private static class GetSparringApiContext extends MarsBaseApiContext {

        public GetSparringApiContext(CoachPublishSparringManagerImpl instance) {
            super(instance);
        }

        @Override
        public Object request() throws Exception {
            return fetchSparring();
        }

        @Override
        public void onApiSuccess(Object result) {
            showSparring((CoachSparring) result);
        }

        public CoachSparring fetchSparring() throws Exception {
            return new PeiLianViewApi().loadSparring();
        }

        public void showSparring(CoachSparring sparring) {
            CoachPublishSparringManagerImpl manager = (CoachPublishSparringManagerImpl) get();
            if (manager != null && !manager.publishSparringUI.isFinishing()) {
                manager.publishSparringUI.onSparringLoaded(sparring);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            CoachPublishSparringManagerImpl manager = (CoachPublishSparringManagerImpl) get();
            if (manager != null && !manager.publishSparringUI.isFinishing()) {
                // Load failures use their own callback, separate from the publish failure path.
                manager.publishSparringUI.onSparringLoadFailed();
            }
        }
    }

}
