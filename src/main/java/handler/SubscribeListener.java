package handler;

import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.saturn.core.topiclist.activity.TagDetailActivity;
import subscribe.TagSubscribeManager;

/**
 * After a subscription from a tag's page: says so and shows the subscribed state.
 */
public class SubscribeListener implements TagSubscribeManager.Callback {
    public final TagDetailActivity activity;

    public SubscribeListener(TagDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(long tagId, boolean success) {
        ToastUtils.showToast(success ? "订阅成功" : "订阅失败");
        TagDetailActivity.refreshSubscribeState(activity);
    }
}
