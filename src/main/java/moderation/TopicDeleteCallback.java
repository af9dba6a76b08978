/*
 * After a delete request succeeds, it announces the deleted topic id on three channels: a local
 * broadcast, a SaturnEventBus TopicDeleteEvent and an EventCenter TopicDeletedEvent. Listeners on
 * any channel can react. A failure does nothing.
 */
package moderation;

import app.analytics.EventCenter;
import app.saturn.AsyncLoader;
import events.TopicEvents;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.saturn.core.event.SaturnEventBus;
import cn.callalin.android.saturn.core.event.TopicDeleteEvent;

/**
 * 话题删除的回调
 */
public class TopicDeleteCallback implements AsyncLoader.LoadSuccessCallback {

    public final DeleteReasonClickListener reasonListener;

    public TopicDeleteCallback(DeleteReasonClickListener reasonListener) {
        this.reasonListener = reasonListener;
    }

    @Override
    public void onLoadingSuccess() {
        Intent intent = new Intent();
        intent.setAction("cn.callalin.android.saturn_ACTION_TOPIC_DELETED");
        // The id is read each time through the reason listener's dialog listener, from the same
        // topic data that built the request.
        intent.putExtra("__topic_id__", reasonListener.dialogListener.topicHolder.topicData.getTopicId());
        LocalBroadcastManager.getInstance(reasonListener.dialogListener.activity).sendBroadcast(intent);
        SaturnEventBus.post(new TopicDeleteEvent(reasonListener.dialogListener.topicHolder.topicData.getTopicId()));
        EventCenter.getInstance().post(new TopicEvents.TopicDeletedEvent(reasonListener.dialogListener.topicHolder.topicData.getTopicId()));

    }

    @Override
    public void onLoadingFailure() {

    }
}
