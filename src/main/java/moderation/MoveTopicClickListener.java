/*
 * Moves a topic when its menu item is clicked, ignoring the position. It passes the topic id, tag
 * id and topic type from the shared TopicContext, together with the callback and page location, to
 * ModerationService.moveTopic.
 */
package moderation;

import android.app.Activity;

import cn.callalin.android.saturn.core.newly.topic.privilege.PageLocationData;
import cn.callalin.android.saturn.core.ui.ListDialog;

public final class MoveTopicClickListener implements ListDialog.ItemClickListener {
    public final Activity activity;
    public final ModerationService.TopicContext holder;
    public final TagChangeCallback listener;
    public final PageLocationData location;

    public MoveTopicClickListener(Activity activity, ModerationService.TopicContext context, TagChangeCallback callback, PageLocationData location) {
        this.activity = activity;
        this.holder = context;
        this.listener = callback;
        this.location = location;
    }

    @Override
    public void onItemClicked(int position) {
        // Topic id and type are read at click time, so any later changes to the context's topic
        // data are picked up.
        ModerationService.moveTopic(activity, holder.topicData.getTopicId(),
                holder.tagId, holder.topicData.getTopicType(), listener, location);
    }

}
