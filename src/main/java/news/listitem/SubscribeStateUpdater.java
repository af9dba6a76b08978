/*
 * Applies a looked-up subscribe state to a button on the thread ToastUtils.post delivers to. When
 * the button is shown and still tagged with the queried id, it sets the label and icon, with no
 * icon when subscribed and the attention icon otherwise. It then stores the flag in tag_item for
 * SubscribeClickListener to read and asks the adapter to refresh the button.
 */
package news.listitem;

import cn.callalin.android.qichetoutiao.lib.adapter.NewsListAdapter;
import cn.callalin.android.qichetoutiao.lib.AppResources;

/**
 * 关注状态更新器
 */
public class SubscribeStateUpdater implements Runnable {
    public final SubscribeStatusQuery query;
    public final boolean subscribed;

    public SubscribeStateUpdater(SubscribeStatusQuery query, boolean subscribed) {
        this.query = query;
        this.subscribed = subscribed;
    }

    @Override
    public void run() {
        // Buttons that are not shown are left untouched, including their tag_item flag.
        if (query.subscribeButton.isShown()) {
            // 更新订阅成功状态
            Long tag = (Long) query.subscribeButton.getTag(AppResources.ResourceIds.toutiao__tag_data);
            // Text and state change only if the button still shows the queried id; a button
            // rebound to another id waits for its own lookup.
            if (tag != null && (query.subscribeId == tag)) {
                if (subscribed) {
                    query.subscribeButton.setText("已关注");
                    // Passing 0 for every side clears all compound drawables.
                    query.subscribeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    query.subscribeButton.setText("关注");
                    query.subscribeButton.setCompoundDrawablesWithIntrinsicBounds(AppResources.drawable.toutiao__video_attention, 0, 0, 0);
                }
                query.subscribeButton.setTag(AppResources.ResourceIds.toutiao__tag_item, subscribed); // 状态更新
                NewsListAdapter.refreshSubscribeButton(query.adapter, query.subscribeButton);
            }
        }
    }
}
