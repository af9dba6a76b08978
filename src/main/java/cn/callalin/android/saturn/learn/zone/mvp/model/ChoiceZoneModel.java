package cn.callalin.android.saturn.learn.zone.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * The two-sided topic of the learn-car choice page: the topic, each side's votes, and when the
 * vote ends.
 */
public class ChoiceZoneModel implements BaseModel {
    private final long topicId;
    private final int option1ZanCount;
    private final int option2ZanCount;
    private final long expireTime;

    public ChoiceZoneModel(long topicId, int option1ZanCount, int option2ZanCount, long expireTime) {
        this.topicId = topicId;
        this.option1ZanCount = option1ZanCount;
        this.option2ZanCount = option2ZanCount;
        this.expireTime = expireTime;
    }

    public long getTopicId() {
        return topicId;
    }

    public int getOption1ZanCount() {
        return option1ZanCount;
    }

    public int getOption2ZanCount() {
        return option2ZanCount;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
