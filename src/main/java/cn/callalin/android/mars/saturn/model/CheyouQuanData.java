package cn.callalin.android.mars.saturn.model;

import cn.callalin.android.saturn.sdk.model.TopicListJsonData;

import java.io.Serializable;

/**
 * A club's community card: the topic it features.
 */
public class CheyouQuanData implements Serializable {

    private TopicListJsonData topic;

    public TopicListJsonData getTopic() {
        return topic;
    }

    public void setTopic(TopicListJsonData topic) {
        this.topic = topic;
    }
}
