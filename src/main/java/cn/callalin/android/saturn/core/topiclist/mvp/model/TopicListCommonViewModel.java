package cn.callalin.android.saturn.core.topiclist.mvp.model;

import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;

/**
 * A list row that shows one topic.
 */
public class TopicListCommonViewModel extends TopicItemViewModel {
    public final TopicListJsonData topicData;
    /** The tag whose list shows the row; 0 outside a tag's list. */
    public long tagId;

    public TopicListCommonViewModel(TopicItemType type, TopicListJsonData topicData) {
        super(type);
        this.topicData = topicData;
    }
}
