package subscribe.tag;

import java.util.List;

import cn.callalin.android.saturn.sdk.tag.model.SubscribeModel;

/**
 * Told the user's subscriptions once they are loaded, or the failure.
 */
public interface SubscribeCallback extends ExceptionListener {
    void onSuccess(List<SubscribeModel> subscribeModels);
}
