package cn.callalin.android.saturn.core.refactor.detail.model;

import cn.callalin.android.saturn.core.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;

/**
 * One row of a topic's detail page: the topic itself, or (in the subclasses) the head of its
 * replies or one of them, each with the topic it belongs to.
 */
public class TopicDetailBaseViewModel extends TopicItemViewModel {
    public final TopicDetailJsonData topic;

    public TopicDetailBaseViewModel(TopicDetailJsonData topic) {
        super(TopicItemType.ITEM_TOPIC_COMMON);
        this.topic = topic;
    }

    public boolean isReply() {
        return false;
    }
}
