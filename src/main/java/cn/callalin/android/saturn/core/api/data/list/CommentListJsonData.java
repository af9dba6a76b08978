package cn.callalin.android.saturn.core.api.data.list;

import java.io.Serializable;
import java.util.List;

import cn.callalin.android.saturn.sdk.model.ImageData;
import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;

/**
 * One reply (comment) of a community topic as the server sends it: its author, the user it
 * answers, its images, its likes and dislikes, and the reply it quotes.
 */
public class CommentListJsonData implements Serializable {
    private long commentId;
    private long topicId;
    private int commentType;
    private int commentLevel;
    private String content;
    private UserSimpleJsonData author;
    private UserSimpleJsonData repliedAuthor;
    private List<ImageData> imageList;
    private CommentListJsonData quoteCommentData;
    private int replyCount;
    private int zanCount;
    private boolean zanable = true;
    private boolean alreadyZan;
    private boolean alreadyCai;

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public int getCommentLevel() {
        return commentLevel;
    }

    public void setCommentLevel(int commentLevel) {
        this.commentLevel = commentLevel;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public UserSimpleJsonData getAuthor() {
        return author;
    }

    public void setAuthor(UserSimpleJsonData author) {
        this.author = author;
    }

    public UserSimpleJsonData getRepliedAuthor() {
        return repliedAuthor;
    }

    public void setRepliedAuthor(UserSimpleJsonData repliedAuthor) {
        this.repliedAuthor = repliedAuthor;
    }

    public List<ImageData> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageData> imageList) {
        this.imageList = imageList;
    }

    public CommentListJsonData getQuoteCommentData() {
        return quoteCommentData;
    }

    public void setQuoteCommentData(CommentListJsonData quoteCommentData) {
        this.quoteCommentData = quoteCommentData;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getZanCount() {
        return zanCount;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

    public boolean isZanable() {
        return zanable;
    }

    public void setZanable(boolean zanable) {
        this.zanable = zanable;
    }

    public boolean isAlreadyZan() {
        return alreadyZan;
    }

    public void setAlreadyZan(boolean alreadyZan) {
        this.alreadyZan = alreadyZan;
    }

    public boolean isAlreadyCai() {
        return alreadyCai;
    }

    public void setAlreadyCai(boolean alreadyCai) {
        this.alreadyCai = alreadyCai;
    }
}
