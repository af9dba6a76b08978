package cn.callalin.android.saturn.owners.model;

import java.io.Serializable;

/**
 * A topic of the featured (精选) feed, as the community API sends it.
 */
public class JXTopicData implements Serializable {
    public long topicId;
    public String title;
    public String summary;
}
