package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;

/**
 * How many questions of a topic have been answered, as the community API sends it.
 */
public class SolvedAskCountJsonData implements Serializable {
    private long topicId;
    private int count;

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
