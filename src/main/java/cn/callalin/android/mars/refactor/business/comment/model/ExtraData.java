/*
 * Serializable holder for one comment's extra details: a subject, two prices, an anonymity flag,
 * three separate scores, a reply with its time, a length-of-time value and a list of tags. Every
 * setter returns this, so values can be set in one chained expression such as new
 * ExtraData().setScore1(4).setScore2(5).
 */
package cn.callalin.android.mars.refactor.business.comment.model;

import java.io.Serializable;
import java.util.List;

public class ExtraData implements Serializable {
    private int subject;
    private int registerPrice;
    private int extraPrice;
    private boolean anonymity;
    private int score1;
    private int score2;
    private int score3;
    private String reply;
    /**
     * Boxed Long, so a missing reply time can stay null, unlike the int and boolean fields, which
     * default to 0 and false.
     */
    private Long replyTime;
    private int avgScore;
    private int takeDriveLicenseLengthTime;
    /**
     * setTags stores the caller's list reference itself, so later changes the caller makes to that
     * list show through getTags.
     */
    private List<String> tags;

    public int getSubject() {
        return subject;
    }

    public ExtraData setSubject(int subject) {
        this.subject = subject;
        return this;
    }

    public int getRegisterPrice() {
        return registerPrice;
    }

    public ExtraData setRegisterPrice(int registerPrice) {
        this.registerPrice = registerPrice;
        return this;
    }

    public int getExtraPrice() {
        return extraPrice;
    }

    public ExtraData setExtraPrice(int extraPrice) {
        this.extraPrice = extraPrice;
        return this;
    }

    public boolean isAnonymity() {
        return anonymity;
    }

    public ExtraData setAnonymity(boolean anonymity) {
        this.anonymity = anonymity;
        return this;
    }

    public int getScore1() {
        return score1;
    }

    public ExtraData setScore1(int score1) {
        this.score1 = score1;
        return this;
    }

    public int getScore2() {
        return score2;
    }

    public ExtraData setScore2(int score2) {
        this.score2 = score2;
        return this;
    }

    public int getScore3() {
        return score3;
    }

    public ExtraData setScore3(int score3) {
        this.score3 = score3;
        return this;
    }

    public String getReply() {
        return reply;
    }

    public ExtraData setReply(String reply) {
        this.reply = reply;
        return this;
    }

    public Long getReplyTime() {
        return replyTime;
    }

    public ExtraData setReplyTime(Long replyTime) {
        this.replyTime = replyTime;
        return this;
    }

    /**
     * Derives the value from score1, score2 and score3 on each call using integer division, so the
     * result is truncated: scores 4, 5 and 5 sum to 14 and return 4, not 4.67.
     */
    public int getAvgScore() {
        int score1 = this.score1;
        int score2 = this.score2;
        int score3 = this.score3;

        return (score1 + score2 + score3) / 3;
    }

    public ExtraData setAvgScore(int avgScore) {
        this.avgScore = avgScore;
        return this;
    }

    public int getTakeDriveLicenseLengthTime() {
        return takeDriveLicenseLengthTime;
    }

    public ExtraData setTakeDriveLicenseLengthTime(int takeDriveLicenseLengthTime) {
        this.takeDriveLicenseLengthTime = takeDriveLicenseLengthTime;
        return this;
    }

    public List<String> getTags() {
        return tags;
    }

    public ExtraData setTags(List<String> tags) {
        this.tags = tags;
        return this;
    }
}
