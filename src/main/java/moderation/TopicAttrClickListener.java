/*
 * On click, ignoring the position, sends a recommend-manage action with the topic's id, current
 * attr and page location. It then registers TopicAttrUpdateCallback, which uses enable to decide
 * whether to set or clear bit 64 of the local attr on success.
 */
package moderation;

import cn.callalin.android.saturn.core.newly.topic.privilege.PageLocationData;
import cn.callalin.android.saturn.core.ui.ListDialog;

public final class TopicAttrClickListener implements ListDialog.ItemClickListener {
    public final ModerationService.TopicContext holder;
    public final PageLocationData location;
    public final boolean enable;

    public TopicAttrClickListener(ModerationService.TopicContext holder, PageLocationData location, boolean enable) {
        this.holder = holder;
        this.location = location;
        this.enable = enable;
    }

    @Override
    public void onItemClicked(int position) {
        RecommendManageAction action = new RecommendManageAction(holder.topicData.getTopicId(),
                holder.topicData.getAttr(), location);
        action.execute();
        action.setCallback(new TopicAttrUpdateCallback(this));
    }

}
