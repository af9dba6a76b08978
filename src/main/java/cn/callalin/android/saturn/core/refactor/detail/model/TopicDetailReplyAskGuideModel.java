package cn.callalin.android.saturn.core.refactor.detail.model;

import cn.callalin.android.saturn.core.data.TopicAskExtraJsonData;
import cn.callalin.android.saturn.core.refactor.detail.data.TopicDetailDataService;

/**
 * The guide reply bar of another user's question: it invites an answer, and shows the red
 * envelope while the question offers money.
 */
public class TopicDetailReplyAskGuideModel extends TopicDetailReplyBaseModel {
    public TopicDetailReplyAskGuideModel(TopicDetailDataService dataService) {
        super(dataService, "我来回答");
    }

    @Override
    public boolean showRedEnvelope() {
        TopicAskExtraJsonData extra = TopicAskExtraJsonData.from(getDataService().getTopicDetailJsonData().getExtraData());
        return extra != null && extra.getMoney() > 0;
    }
}
