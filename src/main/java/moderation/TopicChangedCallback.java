/*
 * After a successful load, marks the shared topic data with attr bit 512 and broadcasts a
 * topic-changed intent holding the updated topic and its id; failure changes nothing.
 */
package moderation;

import app.saturn.AskTypeChecker;
import app.saturn.AsyncLoader;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public final class TopicChangedCallback implements AsyncLoader.LoadSuccessCallback {
    public final ModerationService.TopicContext outer;
    public final Activity activity;

    public TopicChangedCallback(ModerationService.TopicContext data, Activity activity) {
        this.outer = data;
        this.activity = activity;
    }

    @Override
    public void onLoadingSuccess() {
        // The flag is set before the intent is built, so the broadcast topic already includes it.
        outer.topicData.setAttr(AskTypeChecker.setFlag(outer.topicData.getAttr(), 512));

        Intent intent = new Intent();
        intent.setAction("cn.callalin.android.saturn_ACTION_TOPIC_CHANGED");
        intent.putExtra("__topic_content__", outer.topicData);
        intent.putExtra("__topic_id__", outer.topicData.getTopicId());
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    @Override
    public void onLoadingFailure() {

    }

}
