/*
 * Keeps a subscribe button in step with subscribe changes made elsewhere. While the button is
 * attached to a window, its SubscribeReceiver is registered with the local broadcast manager for
 * the subscribe-success action, and it is unregistered on detach. This ties the receiver's
 * lifetime to the view, so detached buttons stop getting updates.
 */
package news.listitem;

import cn.callalin.android.qichetoutiao.lib.adapter.NewsListAdapter;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * 关注按钮添加视图事件监听器
 */
public class SubscribeAttachListener implements View.OnAttachStateChangeListener {
    public final NewsListAdapter adapter;
    public final long subscribeId;
    public final TextView subscribeButton;
    public BroadcastReceiver receiver;    // 广播接收器

    public SubscribeAttachListener(NewsListAdapter adapter, TextView subscribeButton, long subscribeId) {
        this.adapter = adapter;
        this.subscribeButton = subscribeButton;
        this.subscribeId = subscribeId;
        // One receiver is created per listener and kept across attach and detach cycles, so
        // register and unregister always act on the same object.
        this.receiver = new SubscribeReceiver(this);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // The action must match the one SubscribeBroadcastSender sends.
        IntentFilter filter = new IntentFilter("cn.callalin.android.qichetoutiao.do_action_subscribe_operation_success");
        CallalinConfig.getLocalBroadcastManager().registerReceiver(receiver, filter);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        CallalinConfig.getLocalBroadcastManager().unregisterReceiver(receiver);
    }
}
