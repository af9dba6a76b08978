package cn.callalin.android.saturn.core.topiclist.mvp.model;

import cn.callalin.android.saturn.sdk.model.TopicListJsonData;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * The ask-for-help card of the hot tab: one question that waits for answers.
 */
public class HotListAskHelpModel implements BaseModel {
    private TopicListJsonData topicData;

    public HotListAskHelpModel(TopicListJsonData topicData) {
        this.topicData = topicData;
    }

    public TopicListJsonData getTopicData() {
        return topicData;
    }

    public void setTopicData(TopicListJsonData topicData) {
        this.topicData = topicData;
    }
}
