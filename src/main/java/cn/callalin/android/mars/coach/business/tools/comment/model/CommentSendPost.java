/*
 * Holds one comment to be sent, together with its local send state. It records the target (topic,
 * parentTopic and their place tokens), the text, the image and tag strings, three integer scores
 * plus an average, price and licence details, and the author's ids. createTime and sendStatus are
 * the only fields with initial values: the time of construction and the ordinal of SENDING.
 */
package cn.callalin.android.mars.coach.business.tools.comment.model;

import cn.callalin.android.core.db.IdEntity;
import cn.callalin.android.mars.core.api.RequestParamParcelable;

import java.util.Date;

/**
 * 点评内容
 */
public class CommentSendPost extends IdEntity implements RequestParamParcelable {

    public String userId;

    public long topic;

    public long parentTopic;

    public String placeToken;

    public String parentPlaceToken;

    /**
     * anonymity and studentDianping default to false.
     */
    public boolean anonymity;

    public boolean studentDianping;

    public String content;

    /**
     * images and tags are each a single String; this class does no splitting into separate values.
     */
    public String images;

    public int score1;

    public int score2;

    public int score3;

    /**
     * avgScore is stored as given. Nothing here computes it from score1, score2 and score3, so the
     * caller has to keep it in step.
     */
    public float avgScore;

    public String tags;

    public String authToken;


    public int subject;
    public int takeDriveLicenseLengthTime;
    public int registerPrice;
    public int extraPrice;

    /**
     * Set to the current time when the object is constructed; setCreateTime can overwrite it with
     * any value, including null.
     */
    public Date createTime = new Date();

    /**
     * @see CommentSendStatus
     */
    public int sendStatus = CommentSendStatus.SENDING.ordinal();

    /**
     * Free text that goes with sendStatus; setSendStatus does not clear it.
     */
    public String sendStatusMessage;

    public String getAuthToken() {
        return authToken;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public int getExtraPrice() {
        return extraPrice;
    }

    public String getImages() {
        return images;
    }

    public String getParentPlaceToken() {
        return parentPlaceToken;
    }

    public long getParentTopic() {
        return parentTopic;
    }

    public String getPlaceToken() {
        return placeToken;
    }

    public int getRegisterPrice() {
        return registerPrice;
    }

    public int getScore1() {
        return score1;
    }

    public int getScore2() {
        return score2;
    }

    public int getScore3() {
        return score3;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public String getSendStatusMessage() {
        return sendStatusMessage;
    }

    public int getSubject() {
        return subject;
    }

    public String getTags() {
        return tags;
    }

    public int getTakeDriveLicenseLengthTime() {
        return takeDriveLicenseLengthTime;
    }

    public long getTopic() {
        return topic;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isAnonymity() {
        return anonymity;
    }

    public boolean isStudentDianping() {
        return studentDianping;
    }

    public void setAnonymity(boolean anonymity) {
        this.anonymity = anonymity;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setExtraPrice(int extraPrice) {
        this.extraPrice = extraPrice;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setParentPlaceToken(String parentPlaceToken) {
        this.parentPlaceToken = parentPlaceToken;
    }

    public void setParentTopic(long parentTopic) {
        this.parentTopic = parentTopic;
    }

    public void setPlaceToken(String placeToken) {
        this.placeToken = placeToken;
    }

    public void setRegisterPrice(int registerPrice) {
        this.registerPrice = registerPrice;
    }

    public void setScore1(int score1) {
        this.score1 = score1;
    }

    public void setScore2(int score2) {
        this.score2 = score2;
    }

    public void setScore3(int score3) {
        this.score3 = score3;
    }

    /**
     * Takes the ordinal of a CommentSendStatus, not the enum, and does not check its range. NONE
     * is 0, SENDING is 1 and SEND_FAIL is 2, so reordering the enum constants changes the meaning
     * of every stored value.
     */
    public void setSendStatus(int status) {
        this.sendStatus = status;
    }

    public void setSendStatusMessage(String sendStatusMessage) {
        this.sendStatusMessage = sendStatusMessage;
    }

    public void setStudentDianping(boolean studentDianping) {
        this.studentDianping = studentDianping;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    /**
     * Only setTags and setTakeDriveLicenseLengthTime return this; the other setters in this class
     * return nothing.
     */
    public CommentSendPost setTags(String tags) {
        this.tags = tags;
        return this;
    }

    public CommentSendPost setTakeDriveLicenseLengthTime(int takeDriveLicenseLengthTime) {
        this.takeDriveLicenseLengthTime = takeDriveLicenseLengthTime;
        return this;
    }

    public void setTopic(long topic) {
        this.topic = topic;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
