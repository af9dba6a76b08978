/*
 * Background unsubscribe for one subscription: it calls SubscribeApi.unsubscribe with the model's
 * id. Any exception is logged rather than rethrown, so the caller is not told of a failure.
 */
package subscribe.tag;

import app.saturn.SaturnLog;

import api.SubscribeApi;

import cn.callalin.android.saturn.sdk.tag.model.SubscribeModel;

public class SubscribeDeleteTask implements Runnable {
    public final TagPresenter presenter;
    public final SubscribeModel subscribeModel;

    public SubscribeDeleteTask(TagPresenter presenter, SubscribeModel subscribeModel) {
        this.presenter = presenter;
        this.subscribeModel = subscribeModel;
    }

    @Override
    public void run() {
        try {
            SubscribeApi subscribeApi = new SubscribeApi();
            subscribeApi.unsubscribe(subscribeModel.id);
        } catch (Exception e) {
            SaturnLog.printError(e);
        }
    }
}
