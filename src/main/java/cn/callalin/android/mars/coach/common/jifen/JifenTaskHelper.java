/*
 * Runs two chained asynchronous checks before posting a reward event. checkUnregisterWelfareTask
 * fetches the welfare model, and only when it is non-null and online does it call
 * pushWelfareTaskEvent. That method asks the server through checkCheat and posts the named
 * JifenEvent only when the answer is false. In each callback, request() supplies the value later
 * passed to onSuccess.
 */
package cn.callalin.android.mars.coach.common.jifen;

import jifen.JifenEventManager;

import cn.callalin.android.jifen.lib.data.JifenEvent;
import cn.callalin.android.mars.coach.business.microschool.coach.http.UnregisterUserWelfareTaskApi;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.UnregisterUserWelfareModel;
import cn.callalin.android.mars.core.http.HttpApiHelper;
import cn.callalin.android.mars.core.http.HttpCallback;

public class JifenTaskHelper {

    public static void pushWelfareTaskEvent() {
        HttpApiHelper.executeAsync(new HttpCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean hasCheat) {
                // A true answer ends the flow without posting anything.
                if (!hasCheat) {
                    JifenEvent event = new JifenEvent();
                    event.setEventName("jlbdxyhflpush");
                    JifenEventManager.getInstance().post(event, true);
                }
            }
            @Override
            public Boolean request() throws Exception {
                UnregisterUserWelfareTaskApi api = new UnregisterUserWelfareTaskApi();
                return api.checkCheat();
            }
        });
    }


    public static void checkUnregisterWelfareTask() {
        HttpApiHelper.executeAsync(new HttpCallback<UnregisterUserWelfareModel>() {

            @Override
            public void onSuccess(UnregisterUserWelfareModel model) {
                // A null model stops the chain before any cheat check is made.
                if (model == null) {
                    return;
                }
                // An offline task skips the second request entirely.
                if (model.isOnline()) {
                    pushWelfareTaskEvent();
                }
            }

            @Override
            public UnregisterUserWelfareModel request() throws Exception {
                UnregisterUserWelfareTaskApi api = new UnregisterUserWelfareTaskApi();
                return api.getWelfareFrameContent();
            }
        });
    }
}
