package cn.callalin.android.saturn.core.model;

import cn.callalin.android.saturn.core.api.data.detail.TopicDetailJsonData;

/**
 * A topic's like as its like control shows it: the topic, the tag its page came from, and whether
 * a change of the like is animated.
 */
public class ZanDetailModel {
    private final TopicDetailJsonData topicData;
    private final long tagId;
    private boolean playAnimation = true;

    public ZanDetailModel(TopicDetailJsonData topicData, long tagId) {
        this.topicData = topicData;
        this.tagId = tagId;
    }

    public TopicDetailJsonData getTopicData() {
        return topicData;
    }

    public long getTagId() {
        return tagId;
    }

    public boolean isPlayAnimation() {
        return playAnimation;
    }

    public void setPlayAnimation(boolean playAnimation) {
        this.playAnimation = playAnimation;
    }
}
