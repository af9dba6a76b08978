package cn.callalin.android.saturn.core.api.data.topic;

/**
 * A tag of a topic being published, as a draft stores it (its system tags, as JSON).
 */
public class PublishTopicTag {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
