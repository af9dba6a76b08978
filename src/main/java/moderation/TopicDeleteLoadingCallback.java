/*
 * Success handler for a topic delete that holds the topic id and activity directly rather than
 * through listener chains. It sends the same topic-deleted local broadcast and EventCenter event
 * as TopicDeleteCallback, but posts nothing on SaturnEventBus. A failure is ignored.
 */
package moderation;

import app.analytics.EventCenter;
import app.saturn.AsyncLoader;
import events.TopicEvents;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public final class TopicDeleteLoadingCallback implements AsyncLoader.LoadSuccessCallback {

    public final long topicId;
    public final Activity activity;
    public TopicDeleteLoadingCallback(long topicId, Activity activity) {
        this.topicId = topicId;
        this.activity = activity;
    }

    @Override
    public void onLoadingSuccess() {
        Intent intent = new Intent();
        intent.setAction("cn.callalin.android.saturn_ACTION_TOPIC_DELETED");
        intent.putExtra("__topic_id__", topicId);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        EventCenter.getInstance().post(new TopicEvents.TopicDeletedEvent(topicId));
    }

    @Override
    public void onLoadingFailure() {
    }
}
