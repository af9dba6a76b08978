package cn.callalin.android.saturn.core.refactor.detail.model;

import java.io.Serializable;

/**
 * Which topic a detail page shows, and the tag it was opened from; where it was opened from, and
 * the channel entrance it shows, when the opener names them.
 */
public class TopicDetailParams implements Serializable {
    private final long topicId;
    private final long tagId;
    private String from;
    private long zoneId;
    private long channelEntranceId;
    private String channelEntranceName;

    /** Whether the page opens at the topic's replies. */
    private boolean showReplies;

    public TopicDetailParams(long topicId, long tagId) {
        this.topicId = topicId;
        this.tagId = tagId;
    }

    public TopicDetailParams(long topicId, long tagId, boolean showReplies) {
        this(topicId, tagId);
        this.showReplies = showReplies;
    }

    public long getTopicId() {
        return topicId;
    }

    public long getTagId() {
        return tagId;
    }

    public boolean isShowReplies() {
        return showReplies;
    }

    public String getFrom() {
        return from;
    }

    public long getZoneId() {
        return zoneId;
    }

    public long getChannelEntranceId() {
        return channelEntranceId;
    }

    public String getChannelEntranceName() {
        return channelEntranceName;
    }
}
