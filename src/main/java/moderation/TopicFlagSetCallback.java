/*
 * On success, sets or clears attr bit 2 of the shared topic data according to enable. It then
 * broadcasts a topic-changed intent tagged with change type 1, carrying the topic and its id.
 */
package moderation;

import app.saturn.AskTypeChecker;
import app.saturn.AsyncLoader;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public final class TopicFlagSetCallback implements AsyncLoader.LoadSuccessCallback {
    public final boolean enable;
    public final ModerationService.TopicContext holder;
    public final Activity activity;

    public TopicFlagSetCallback(boolean enable, ModerationService.TopicContext holder, Activity activity) {
        this.enable = enable;
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onLoadingSuccess() {
        // The attr is updated before the intent is built, so in both branches the broadcast topic
        // reflects the new flag.
        if (enable) {
            holder.topicData.setAttr(AskTypeChecker.setFlag(holder.topicData.getAttr(), 2));
        } else {
            holder.topicData.setAttr(AskTypeChecker.clearFlag(holder.topicData.getAttr(), 2));
        }

        Intent intent = new Intent();
        intent.setAction("cn.callalin.android.saturn_ACTION_TOPIC_CHANGED");
        // Change type 1 lets receivers tell this update apart from the type 2 sent when bit 1
        // changes.
        intent.putExtra("__topic_changed_type__", 1);
        intent.putExtra("__topic_content__", holder.topicData);
        intent.putExtra("__topic_id__", holder.topicData.getTopicId());
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    @Override
    public void onLoadingFailure() {

    }

}
