package handler;

import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.saturn.core.topiclist.activity.TagDetailActivity;
import subscribe.TagSubscribeManager;

/**
 * After a subscription is taken back on a tag's page: says so and shows the state.
 */
public class UnsubscribeListener implements TagSubscribeManager.Callback {
    public final TagDetailActivity activity;

    public UnsubscribeListener(TagDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(long tagId, boolean success) {
        ToastUtils.showToast(success ? "已取消订阅" : "取消订阅失败");
        TagDetailActivity.refreshSubscribeState(activity);
    }
}
