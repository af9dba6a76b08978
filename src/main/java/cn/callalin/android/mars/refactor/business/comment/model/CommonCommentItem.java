/*
 * Serializable model of one listed comment: ids, author, text, images, floor, reply, jinghua and
 * zan fields. It only stores values. Its setters return this for chaining, except setReply, which
 * returns void. A reply is itself a CommonCommentItem, so items can nest.
 */
package cn.callalin.android.mars.refactor.business.comment.model;

import java.io.Serializable;
import java.util.List;

/**
 * 评论类型
 */
public class CommonCommentItem implements Serializable {
    private long id;
    /**
     * topic and authorId are Strings here, while id and replyId are longs.
     */
    private String topic;
    private String authorId;
    private String placeToken;
    private String content;
    /**
     * Null until set, and nothing here keeps it in step with authorId.
     */
    private Author author;
    /**
     * A boxed Long, so it can be null, and unboxing a null value to long throws
     * NullPointerException.
     */
    private Long createTime;
    private int floor;                  //楼层
    /**
     * The list is kept by reference and may be null. imageCount is a separate field and is not
     * derived from the list's size.
     */
    private List<Image> imageList;      //图片列表
    private int operation;              //操作类型
    /**
     * A String separate from the numeric floor, and neither is derived from the other.
     */
    private String floorName;
    private int imageCount;
    private int status;                 //状态码
    private String location;
    private String address;
    /**
     * Points to another CommonCommentItem, so replies can form a chain. Serializing an item also
     * serializes every reply it reaches.
     */
    private CommonCommentItem reply;
    /**
     * Stored separately from reply and not checked against the reply's id.
     */
    private long replyId;
    private boolean jinghua;
    private boolean zanable;            //是否可以赞
    private int zanCount;               //赞的数目
    /**
     * Kept as raw text and not parsed here.
     */
    private String extraData;

    public String getTopic() {
        return topic;
    }

    public CommonCommentItem setTopic(String topic) {
        this.topic = topic;
        return this;
    }

    public Long getCreateTime() {
        return createTime;
    }

    /**
     * Accepts null, which getCreateTime then returns as is.
     */
    public CommonCommentItem setCreateTime(Long createTime) {
        this.createTime = createTime;
        return this;
    }

    public String getFloorName() {
        return floorName;
    }

    public CommonCommentItem setFloorName(String floorName) {
        this.floorName = floorName;
        return this;
    }

    public String getLocation() {
        return location;
    }

    public CommonCommentItem setLocation(String location) {
        this.location = location;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public CommonCommentItem setStatus(int status) {
        this.status = status;
        return this;
    }

    public int getImageCount() {
        return imageCount;
    }

    public CommonCommentItem setImageCount(int imageCount) {
        this.imageCount = imageCount;
        return this;
    }

    public String getPlaceToken() {
        return placeToken;
    }

    public CommonCommentItem setPlaceToken(String placeToken) {
        this.placeToken = placeToken;
        return this;
    }

    public String getAuthorId() {
        return authorId;
    }

    public CommonCommentItem setAuthorId(String authorId) {
        this.authorId = authorId;
        return this;
    }

    public long getId() {
        return id;
    }

    public CommonCommentItem setId(long id) {
        this.id = id;
        return this;
    }

    public String getContent() {
        return content;
    }

    public CommonCommentItem setContent(String content) {
        this.content = content;
        return this;
    }

    public Author getAuthor() {
        return author;
    }

    public CommonCommentItem setAuthor(Author author) {
        this.author = author;
        return this;
    }

    public int getOperation() {
        return operation;
    }

    public CommonCommentItem setOperation(int operation) {
        this.operation = operation;
        return this;
    }

    public List<Image> getImageList() {
        return imageList;
    }

    public CommonCommentItem setImageList(List<Image> imageList) {
        this.imageList = imageList;
        return this;
    }

    public int getFloor() {
        return floor;
    }

    public CommonCommentItem setFloor(int floor) {
        this.floor = floor;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public CommonCommentItem setAddress(String address) {
        this.address = address;
        return this;
    }

    public CommonCommentItem getReply() {
        return reply;
    }

    /**
     * Returns void, so it cannot be chained like the other setters.
     */
    public void setReply(CommonCommentItem reply) {
        this.reply = reply;
    }

    public boolean isJinghua() {
        return jinghua;
    }

    public CommonCommentItem setJinghua(boolean jinghua) {
        this.jinghua = jinghua;
        return this;
    }

    public long getReplyId() {
        return replyId;
    }

    public CommonCommentItem setReplyId(long replyId) {
        this.replyId = replyId;
        return this;
    }

    public boolean isZanable() {
        return zanable;
    }

    public CommonCommentItem setZanable(boolean zanable) {
        this.zanable = zanable;
        return this;
    }

    public int getZanCount() {
        return zanCount;
    }

    /**
     * Accepts any int, including negative values, and is not checked against zanable.
     */
    public CommonCommentItem setZanCount(int zanCount) {
        this.zanCount = zanCount;
        return this;
    }

    public String getExtraData() {
        return extraData;
    }

    public CommonCommentItem setExtraData(String extraData) {
        this.extraData = extraData;
        return this;
    }
}
