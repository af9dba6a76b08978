package cn.callalin.android.saturn.core.refactor.detail.model;

import cn.callalin.android.saturn.core.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.core.api.data.list.CommentListJsonData;

/**
 * One reply row of a topic's detail page: the reply, the topic it belongs to, the page it was
 * loaded on (0 for the first) and the tag the page was opened from.
 */
public class TopicDetailCommonCommentViewModel extends TopicDetailBaseViewModel {
    private final TopicDetailJsonData topicDetailJsonData;
    private CommentListJsonData commentListJsonData;
    private final int page;
    private final long tagId;
    private boolean hideZan;

    public TopicDetailCommonCommentViewModel(TopicDetailJsonData topicDetailJsonData, CommentListJsonData commentListJsonData,
                                             int page, long tagId) {
        super(topicDetailJsonData);
        this.topicDetailJsonData = topicDetailJsonData;
        this.commentListJsonData = commentListJsonData;
        this.page = page;
        this.tagId = tagId;
    }

    public TopicDetailJsonData getTopicDetailJsonData() {
        return topicDetailJsonData;
    }

    public CommentListJsonData getCommentListJsonData() {
        return commentListJsonData;
    }

    public void setCommentListJsonData(CommentListJsonData commentListJsonData) {
        this.commentListJsonData = commentListJsonData;
    }

    public int getPage() {
        return page;
    }

    public long getTagId() {
        return tagId;
    }

    @Override
    public boolean isReply() {
        return true;
    }

    public boolean isHideZan() {
        return hideZan;
    }

    public void setHideZan(boolean hideZan) {
        this.hideZan = hideZan;
    }
}
