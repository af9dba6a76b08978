package cn.callalin.android.saturn.core.refactor.detail.model;

import java.util.List;

import cn.callalin.android.saturn.core.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.learn.topic.data.QuoteTestJsonData;
import topic.TagUtils;

/**
 * The topic's own row on its detail page: the topic, the tag and zone its page was opened from,
 * its tags' labels and the exam question it quotes.
 */
public class TopicDetailCommonViewModel extends TopicDetailBaseViewModel {
    public final TopicDetailJsonData topicData;
    public final long tagId;
    public final long zoneId;
    public List<String> tagLabelList;
    public QuoteTestJsonData quoteTestJsonData;

    public TopicDetailCommonViewModel(TopicDetailJsonData topicData, long tagId, long zoneId) {
        super(topicData);
        this.topicData = topicData;
        this.tagId = tagId;
        this.zoneId = zoneId;
        this.tagLabelList = topicData.getTagList() == null ? null : TagUtils.toLabelList(topicData.getTagList());
        this.quoteTestJsonData = topicData.getQuoteTest();
    }
}
