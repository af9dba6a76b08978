/*
 * Posted after a successful subscribe toggle. It broadcasts the subscribe-success action locally
 * with the subscribe id and a type of 4, so every attached SubscribeReceiver whose button shows
 * that id can rebind it.
 */
package news.listitem;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.AppResources;

/**
 * 关注按钮广播发送器
 */
public class SubscribeBroadcastSender implements Runnable {
    public final SubscribeToggleTask task;

    public SubscribeBroadcastSender(SubscribeToggleTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Long tag = (Long) task.clickListener.subscribeButton.getTag(AppResources.ResourceIds.toutiao__tag_data);
        // The broadcast is skipped if the clicked button lost its tag or now shows another id;
        // longValue compares values rather than Long references.
        if (tag == null || task.subscribeId.longValue() != tag.longValue()) {
            return;
        }

        Intent intent = new Intent("cn.callalin.android.qichetoutiao.do_action_subscribe_operation_success");
        intent.putExtra("subscribe_id", task.subscribeId);
        // This is the same type value 4 that SubscribeToggleTask passes to SubscribeApi.
        intent.putExtra("subscribe_type", 4);
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).sendBroadcast(intent);
    }
}
