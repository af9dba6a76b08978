/*
 * Opens TopicRecommendFragment in a FragmentContainerActivity titled to recommend the topic,
 * ignoring the clicked position.
 */
package moderation;

import android.os.Bundle;

import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.core.newly.topic.privilege.PageLocationData;
import cn.callalin.android.saturn.core.ui.ListDialog;
import recommend.TopicRecommendFragment;

public final class RecommendClickListener implements ListDialog.ItemClickListener {

    public final ModerationService.TopicContext holder;
    public final PageLocationData location;
    public final long tagId;

    public RecommendClickListener(ModerationService.TopicContext holder, PageLocationData location, long tagId) {
        this.holder = holder;
        this.location = location;
        this.tagId = tagId;
    }

    @Override
    public void onItemClicked(int position) {
        Bundle args = new Bundle();
        // The fragment receives, under these keys, the topic id, the serialized page location and
        // the tagId given to this listener rather than the context's tag id.
        args.putLong("topicId", holder.topicData.getTopicId());
        args.putSerializable("pageLocation", location.getLocation());
        args.putLong("tagId", tagId);

        FragmentContainerActivity.start(TopicRecommendFragment.class, "推荐到主题", args);
    }

}
