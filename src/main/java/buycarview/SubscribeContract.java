package buycarview;

import app.listener.BaseListener;

/** Shows whether a subscription was stored. */
public interface SubscribeContract extends BaseListener {

    void onSubscribed(boolean success);

    void onSubscribeError(String msg);
}
