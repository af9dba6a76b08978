package cn.callalin.android.saturn.core.topiclist.mvp.model;

import java.util.List;

import cn.callalin.android.saturn.learn.topic.data.QuoteTestJsonData;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;

/**
 * A list row that shows one topic.
 */
public class TopicListCommonViewModel extends TopicItemViewModel {
    public final TopicListJsonData topicData;
    /** The tag whose list shows the row; 0 outside a tag's list. */
    public long tagId;
    /** The zone (club) the row was listed in; 0 outside a zone. */
    public long zoneId;
    /** The tags' label names as the tags row shows them, in the order of topicData's tag list. */
    public List<String> tagLabelList;
    /** The exam question the topic quotes; null when it quotes none. */
    public QuoteTestJsonData quoteTestJsonData;

    public TopicListCommonViewModel(TopicItemType type, TopicListJsonData topicData) {
        super(type);
        this.topicData = topicData;
    }
}
