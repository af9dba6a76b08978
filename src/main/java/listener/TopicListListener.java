package listener;

import cn.callalin.android.saturn.sdk.model.TopicListJsonData;

/**
 * Hears what happens to community topic lists; a listener overrides what it needs.
 */
public abstract class TopicListListener {

    public void onTopicListLoaded(TopicListJsonData data) {
    }

    public void onCommentCountChanged(long topicId, int delta) {
    }

    public void onScrollPosition(long tagId, int firstVisibleItem) {
    }
}
