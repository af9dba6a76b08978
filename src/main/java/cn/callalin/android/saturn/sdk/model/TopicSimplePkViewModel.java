package cn.callalin.android.saturn.sdk.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * A PK (car vote) topic's summary row.
 */
public class TopicSimplePkViewModel implements BaseModel {
    public final TopicListJsonData topicListJsonData;

    public TopicSimplePkViewModel(TopicListJsonData topicListJsonData) {
        this.topicListJsonData = topicListJsonData;
    }
}
