package cn.callalin.android.saturn.core.topiclist.data.model;

import cn.callalin.android.saturn.core.data.TopicAskExtraJsonData;
import cn.callalin.android.saturn.core.topiclist.mvp.model.TopicListCommonViewModel;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;

/**
 * A recommended question row: the question, its best answer (when one is set) and its reward.
 */
public class TopicAskRecommendModel extends TopicListCommonViewModel {
    public CharSequence title;
    public CharSequence content;
    /** The best answer's text; null while the question has none. */
    public CharSequence bestAnswerContent;
    public boolean hasBottomDivider;
    public TopicAskExtraJsonData askData;

    public TopicAskRecommendModel(TopicListJsonData topicData, TopicAskExtraJsonData askData) {
        super(TopicItemType.ITEM_TOPIC_MISC, topicData);
        this.title = topicData.getTitle();
        this.content = topicData.getContent();
        this.askData = askData;
        if (askData != null && askData.getBestAnswer() != null) {
            this.bestAnswerContent = askData.getBestAnswer().getContent();
        }
    }
}
