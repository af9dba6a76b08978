package cn.callalin.android.saturn.core.model;

import cn.callalin.android.saturn.sdk.model.TopicListJsonData;

/**
 * A like given to a topic, and the page it was given from.
 */
public class ZanModel {
    public final String pageName;
    public final TopicListJsonData topic;

    public ZanModel(String pageName, TopicListJsonData topic) {
        this.pageName = pageName;
        this.topic = topic;
    }
}
