/*
 * Starts a subscribe or unsubscribe when the button is clicked. The subscribe id and current
 * subscribed flag are read from tags on the button itself, so the same listener keeps working
 * after the button is rebound. The API call runs in SubscribeToggleTask on the executor.
 */
package news.listitem;

import cn.callalin.android.qichetoutiao.lib.adapter.NewsListAdapter;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.AppResources;

/**
 * 关注按钮点击监听器
 */
public class SubscribeClickListener implements View.OnClickListener {
    public final NewsListAdapter adapter;
    public final TextView subscribeButton;

    public SubscribeClickListener(NewsListAdapter adapter, TextView subscribeButton) {
        this.adapter = adapter;
        this.subscribeButton = subscribeButton;
    }

    @Override
    public void onClick(View v) {
        Long id = (Long) subscribeButton.getTag(AppResources.ResourceIds.toutiao__tag_data);
        Boolean subscribed = (Boolean) subscribeButton.getTag(AppResources.ResourceIds.toutiao__tag_item);

        // tag_item is written by SubscribeStateUpdater; until a state update has set it, or if the
        // id tag is absent, the click is ignored.
        if (id == null || subscribed == null) {
            return;
        }

        CallalinConfig.execute(new SubscribeToggleTask(this, subscribed, id)); // 关注/取消关注调用接口
    }

}
