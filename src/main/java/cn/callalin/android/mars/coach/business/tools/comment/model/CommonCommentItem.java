/*
 * Serializable record of one comment. It holds ids, content, topic and place token, author,
 * images, like state, floor position, status values and an optional nested reply. It has no logic:
 * every setter stores its value and returns this, so an item can be filled in one chain, and every
 * getter returns the stored value unchanged.
 */
package cn.callalin.android.mars.coach.business.tools.comment.model;

import java.io.Serializable;
import java.util.List;

public class CommonCommentItem implements Serializable {
    /**
     * A boxed Long, so it is null until set; unboxing a null getCreateTime result into a long
     * throws NullPointerException.
     */
    public Long createTime;
    public String address;
    public String location;
    public long id;
    /**
     * replyId and reply are set separately, and setting one does not update the other.
     */
    public long replyId;
    public String content;
    /**
     * topic is a String here, while the list request and CommentSendPost use a long topic, so a
     * value passed between them needs converting.
     */
    public String topic;
    public String placeToken;
    public String authorId;
    public String floorName;
    /**
     * zanCount and zanable are plain stored values; nothing here raises the count or clears
     * zanable.
     */
    public int zanCount;
    public boolean zanable;
    public boolean jinghua;
    /**
     * floor is a number and floorName a separate string; neither is derived from the other here.
     */
    public int floor;
    public Author author;
    /**
     * status and operation are raw ints, and this class defines no values for them.
     */
    public int status;
    public List<Image> imageList;
    public int operation;
    /**
     * imageCount is stored apart from imageList and is never checked against the list's size.
     */
    public int imageCount;
    public String extraData;
    /**
     * The reply is a full item of the same type, so replies can nest to any depth through
     * getReply.
     */
    public CommonCommentItem reply;

    public void setReply(CommonCommentItem reply) {
        this.reply = reply;
    }

    public CommonCommentItem getReply() {
        return reply;
    }

    public String getAddress() {
        return address;
    }

    public Author getAuthor() {
        return author;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getContent() {
        return content;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getExtraData() {
        return extraData;
    }

    public int getFloor() {
        return floor;
    }

    public String getFloorName() {
        return floorName;
    }

    public long getId() {
        return id;
    }

    public int getImageCount() {
        return imageCount;
    }

    public List<Image> getImageList() {
        return imageList;
    }

    public String getLocation() {
        return location;
    }

    public int getOperation() {
        return operation;
    }

    public String getPlaceToken() {
        return placeToken;
    }

    public long getReplyId() {
        return replyId;
    }

    public int getStatus() {
        return status;
    }

    public String getTopic() {
        return topic;
    }

    public int getZanCount() {
        return zanCount;
    }

    public boolean isJinghua() {
        return jinghua;
    }

    public boolean isZanable() {
        return zanable;
    }

    public CommonCommentItem setAddress(String address) {
        this.address = address;
        return this;
    }

    public CommonCommentItem setAuthor(Author author) {
        this.author = author;
        return this;
    }

    public CommonCommentItem setAuthorId(String authorId) {
        this.authorId = authorId;
        return this;
    }

    public CommonCommentItem setContent(String content) {
        this.content = content;
        return this;
    }

    public CommonCommentItem setCreateTime(Long createTime) {
        this.createTime = createTime;
        return this;
    }

    public CommonCommentItem setExtraData(String extraData) {
        this.extraData = extraData;
        return this;
    }

    public CommonCommentItem setFloor(int floor) {
        this.floor = floor;
        return this;
    }

    public CommonCommentItem setFloorName(String floorName) {
        this.floorName = floorName;
        return this;
    }

    public CommonCommentItem setId(long id) {
        this.id = id;
        return this;
    }

    public CommonCommentItem setImageCount(int imageCount) {
        this.imageCount = imageCount;
        return this;
    }

    public CommonCommentItem setImageList(List<Image> imageList) {
        this.imageList = imageList;
        return this;
    }

    public CommonCommentItem setJinghua(boolean jinghua) {
        this.jinghua = jinghua;
        return this;
    }

    public CommonCommentItem setLocation(String location) {
        this.location = location;
        return this;
    }

    public CommonCommentItem setOperation(int operation) {
        this.operation = operation;
        return this;
    }

    public CommonCommentItem setPlaceToken(String placeToken) {
        this.placeToken = placeToken;
        return this;
    }

    public CommonCommentItem setReplyId(long replyId) {
        this.replyId = replyId;
        return this;
    }

    public CommonCommentItem setStatus(int status) {
        this.status = status;
        return this;
    }

    public CommonCommentItem setTopic(String topic) {
        this.topic = topic;
        return this;
    }

    public CommonCommentItem setZanCount(int zanCount) {
        this.zanCount = zanCount;
        return this;
    }

    public CommonCommentItem setZanable(boolean zanable) {
        this.zanable = zanable;
        return this;
    }
}
