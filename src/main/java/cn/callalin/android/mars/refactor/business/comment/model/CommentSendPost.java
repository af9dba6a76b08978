/*
 * Holds everything about a comment being sent: who sends it, the place and topic it targets, the
 * text, three scores, prices, images and tags, and its local send state. It extends IdEntity and
 * implements RequestParamParcelable. The fields only store values, and nothing here validates,
 * computes or sends them. createTime and sendStatus are filled when an instance is built, and
 * every other field starts at null, zero or false.
 */
package cn.callalin.android.mars.refactor.business.comment.model;

import cn.callalin.android.core.db.IdEntity;
import cn.callalin.android.mars.core.api.RequestParamParcelable;

import java.util.Date;

/**
 * 评论发送时数据的结构
 */
public class CommentSendPost extends IdEntity implements RequestParamParcelable {
    private String userId;
    private String authToken;
    /**
     * placeToken with topic, and parentPlaceToken with parentTopic, are stored independently, and
     * no check links a child to its parent.
     */
    private String placeToken;
    private String parentPlaceToken;
    private long topic;
    private long parentTopic;

    private String content;
    private boolean studentDianping;

    private boolean anonymity;

    /**
     * Each score is a plain int with no range check, and avgScore is set separately rather than
     * derived from these scores here.
     */
    private int score1;
    private int score2;
    private int score3;

    private int subject;
    private int takeDriveLicenseLengthTime;  //拿证时长
    private int registerPrice;
    private int extraPrice;
    /**
     * images and tags each hold one String, and no splitting or joining happens in this class.
     */
    private String images;
    private String tags;

    private float avgScore;
    /**
     * Set to the moment the object is built. getCreateTime returns this same mutable Date, so
     * changing that Date changes the stored time.
     */
    private Date createTime = new Date();
    /**
     * Stored as an enum ordinal, so it starts at 1 (NONE is 0, SENDING 1, SEND_FAIL 2). Reordering
     * CommentSendStatus would change what stored values mean.
     */
    private int sendStatus = CommentSendStatus.SENDING.ordinal();
    /**
     * Null until something sets a send result.
     */
    private String sendStatusMessage;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getPlaceToken() {
        return placeToken;
    }

    public void setPlaceToken(String placeToken) {
        this.placeToken = placeToken;
    }

    public long getTopic() {
        return topic;
    }

    public void setTopic(long topic) {
        this.topic = topic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isStudentDianping() {
        return studentDianping;
    }

    public void setStudentDianping(boolean studentDianping) {
        this.studentDianping = studentDianping;
    }

    public boolean isAnonymity() {
        return anonymity;
    }

    public void setAnonymity(boolean anonymity) {
        this.anonymity = anonymity;
    }

    public int getScore1() {
        return score1;
    }

    public void setScore1(int score1) {
        this.score1 = score1;
    }

    public int getScore2() {
        return score2;
    }

    public void setScore2(int score2) {
        this.score2 = score2;
    }

    public int getScore3() {
        return score3;
    }

    public void setScore3(int score3) {
        this.score3 = score3;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public int getRegisterPrice() {
        return registerPrice;
    }

    public void setRegisterPrice(int registerPrice) {
        this.registerPrice = registerPrice;
    }

    public int getExtraPrice() {
        return extraPrice;
    }

    public void setExtraPrice(int extraPrice) {
        this.extraPrice = extraPrice;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    /**
     * Takes any int, and values outside the CommentSendStatus ordinals 0 to 2 are not rejected.
     */
    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getSendStatusMessage() {
        return sendStatusMessage;
    }

    public void setSendStatusMessage(String sendStatusMessage) {
        this.sendStatusMessage = sendStatusMessage;
    }

    public String getParentPlaceToken() {
        return parentPlaceToken;
    }

    public void setParentPlaceToken(String parentPlaceToken) {
        this.parentPlaceToken = parentPlaceToken;
    }

    public long getParentTopic() {
        return parentTopic;
    }

    public void setParentTopic(long parentTopic) {
        this.parentTopic = parentTopic;
    }

    public int getTakeDriveLicenseLengthTime() {
        return takeDriveLicenseLengthTime;
    }

    /**
     * Unlike most setters here, this one and setTags return this for chaining.
     */
    public CommentSendPost setTakeDriveLicenseLengthTime(int takeDriveLicenseLengthTime) {
        this.takeDriveLicenseLengthTime = takeDriveLicenseLengthTime;
        return this;
    }

    public String getTags() {
        return tags;
    }

    public CommentSendPost setTags(String tags) {
        this.tags = tags;
        return this;
    }
}
