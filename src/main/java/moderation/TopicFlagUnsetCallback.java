/*
 * On success, updates attr bit 1 of the shared topic data and broadcasts a topic-changed intent
 * tagged with change type 2, carrying the topic and its id; failure does nothing.
 */
package moderation;

import app.saturn.AskTypeChecker;
import app.saturn.AsyncLoader;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public final class TopicFlagUnsetCallback implements AsyncLoader.LoadSuccessCallback {
    public final boolean enable;
    public final ModerationService.TopicContext holder;
    public final Activity activity;

    public TopicFlagUnsetCallback(boolean enable, ModerationService.TopicContext holder, Activity activity) {
        this.enable = enable;
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onLoadingSuccess() {
        // enable true sets bit 1 and false clears it, so this callback serves both directions.
        if (enable) {
            holder.topicData.setAttr(AskTypeChecker.setFlag(holder.topicData.getAttr(), 1));
        } else {
            holder.topicData.setAttr(AskTypeChecker.clearFlag(holder.topicData.getAttr(), 1));
        }

        Intent intent = new Intent();
        intent.setAction("cn.callalin.android.saturn_ACTION_TOPIC_CHANGED");
        // Type 2 marks a bit 1 update, as opposed to the type 1 sent when bit 2 changes.
        intent.putExtra("__topic_changed_type__", 2);
        intent.putExtra("__topic_content__", holder.topicData);
        intent.putExtra("__topic_id__", holder.topicData.getTopicId());
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    @Override
    public void onLoadingFailure() {

    }

}
