package cn.callalin.android.saturn.core.refactor.detail.model;

import cn.callalin.android.saturn.core.refactor.detail.data.TopicDetailDataService;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * The common reply bar (with the topic's like) of the user's own topic.
 */
public class TopicDetailReplyCommonModel implements BaseModel {
    private final TopicDetailDataService dataService;

    public TopicDetailReplyCommonModel(TopicDetailDataService dataService) {
        this.dataService = dataService;
    }

    public TopicDetailDataService getTopicDetailDataService() {
        return dataService;
    }
}
