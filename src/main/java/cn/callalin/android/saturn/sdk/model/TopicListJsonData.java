package cn.callalin.android.saturn.sdk.model;

import cn.callalin.android.saturn.core.model.CarVoteData;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A topic as community lists send it: its text, counts, flag bits (attr), tags and images.
 */
public class TopicListJsonData implements Serializable, BaseModel {

    private long topicId;
    private String title;
    private String summary;
    private int commentCount;
    private int zanCount;
    private int topicType;
    private int attr;
    private long createTime;
    private long subjectId;
    private int topicOperation;
    private boolean favorable;
    /** True while the user can still like the topic; a list that doesn't say leaves it likeable. */
    private boolean zanable = true;
    private List<TagDetailJsonData> tagList;
    private List<ImageData> imageList;
    private String content;
    private UserSimpleJsonData author;
    /** The cars a PK topic puts to the vote; null for other topics. */
    private CarVoteData carVote;

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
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

    public int getZanCount() {
        return zanCount;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public int getAttr() {
        return attr;
    }

    public void setAttr(int attr) {
        this.attr = attr;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public int getTopicOperation() {
        return topicOperation;
    }

    public void setTopicOperation(int topicOperation) {
        this.topicOperation = topicOperation;
    }

    /** True while the user has not added the topic to their favourites. */
    public boolean isFavorable() {
        return favorable;
    }

    public void setFavorable(boolean favorable) {
        this.favorable = favorable;
    }

    public boolean isZanable() {
        return zanable;
    }

    public void setZanable(boolean zanable) {
        this.zanable = zanable;
    }

    public List<TagDetailJsonData> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagDetailJsonData> tagList) {
        this.tagList = tagList;
    }

    public List<ImageData> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageData> imageList) {
        this.imageList = imageList;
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

    public CarVoteData getCarVote() {
        return carVote;
    }

    public void setCarVote(CarVoteData carVote) {
        this.carVote = carVote;
    }
}
