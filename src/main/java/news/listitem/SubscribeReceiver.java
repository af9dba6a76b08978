/*
 * Receives the local subscribe-success broadcast. It rebinds its button through
 * NewsListAdapter.bindSubscribeButton, but only when the broadcast id equals the id currently
 * tagged on the button.
 */
package news.listitem;

import cn.callalin.android.qichetoutiao.lib.adapter.NewsListAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.qichetoutiao.lib.AppResources;

/**
 * 关注按钮触发器
 */
public class SubscribeReceiver extends BroadcastReceiver {
    public final SubscribeAttachListener attachListener;

    public SubscribeReceiver(SubscribeAttachListener attachListener) {
        this.attachListener = attachListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the extra yields -1, which matches only a button tagged with -1.
        long id = intent.getLongExtra("subscribe_id", -1);
        Long tag = (Long) attachListener.subscribeButton.getTag(AppResources.ResourceIds.toutiao__tag_data);
        // id is a primitive long, so tag is unboxed and this compares values rather than
        // references.
        if (tag == null || tag != id) {
            return;
        }

        NewsListAdapter.bindSubscribeButton(attachListener.adapter, attachListener.subscribeButton, attachListener.subscribeId);
    }
}
