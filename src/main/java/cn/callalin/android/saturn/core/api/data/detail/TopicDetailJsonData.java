package cn.callalin.android.saturn.core.api.data.detail;

import java.io.Serializable;

import app.saturn.SaturnUtils;
import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;

/**
 * A topic as the community's server answers its detail: its type (105 a question), title and
 * text, and whether replies to it are closed.
 */
public class TopicDetailJsonData implements Serializable {
    private long topicId;
    private long tagId;
    private int topicType;
    private String title;
    private String content;
    private String summary;
    private int commentCount;
    private boolean closedComment;
    private String extraData;
    private UserSimpleJsonData author;
    private int zanCount;
    private boolean zanable = true;

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The topic's text; a topic that the server holds only a summary of shows that.
     */
    public String getContent() {
        return content == null ? summary : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isClosedComment() {
        return closedComment;
    }

    public void setClosedComment(boolean closedComment) {
        this.closedComment = closedComment;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public UserSimpleJsonData getAuthor() {
        return author;
    }

    public void setAuthor(UserSimpleJsonData author) {
        this.author = author;
    }

    /** Whether the signed-in user wrote this topic. */
    public boolean isMyself() {
        return author != null && SaturnUtils.isCurrentUser(author.getUserId());
    }

    public int getZanCount() {
        return zanCount;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

    /** True while the user has not liked the topic yet. */
    public boolean isZanable() {
        return zanable;
    }

    public void setZanable(boolean zanable) {
        this.zanable = zanable;
    }
}
