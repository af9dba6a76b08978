package cn.callalin.android.saturn.core.refactor.detail.model;

import cn.callalin.android.saturn.core.refactor.detail.data.TopicDetailDataService;

/**
 * The guide reply bar of another user's topic.
 */
public class TopicDetailReplyCommonGuideModel extends TopicDetailReplyBaseModel {
    public TopicDetailReplyCommonGuideModel(TopicDetailDataService dataService) {
        super(dataService, "回复楼主有惊喜~");
    }
}
