package cn.callalin.android.saturn.core.refactor.detail.model;

import cn.callalin.android.saturn.core.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * The reply bar of a question: the question and the tag its page was opened from.
 */
public class TopicDetailReplyAskModel implements BaseModel {
    private final TopicDetailJsonData topicDetailJsonData;
    private final long tagId;

    public TopicDetailReplyAskModel(TopicDetailJsonData topicDetailJsonData, long tagId) {
        this.topicDetailJsonData = topicDetailJsonData;
        this.tagId = tagId;
    }

    public TopicDetailJsonData getTopicDetailJsonData() {
        return topicDetailJsonData;
    }

    public long getTagId() {
        return tagId;
    }
}
