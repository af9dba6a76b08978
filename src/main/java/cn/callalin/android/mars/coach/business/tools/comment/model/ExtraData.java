/*
 * Holds the extra data attached to a comment: three sub-scores, reply text and reply time, tags,
 * two prices, a subject, a license length-time value and an anonymity flag, carried with the
 * enclosing object through Serializable. Every getter except getAvgScore returns its field as
 * stored, and every setter returns this so calls can be chained.
 */
package cn.callalin.android.mars.coach.business.tools.comment.model;

import java.io.Serializable;
import java.util.List;

public class ExtraData implements Serializable {
    public int    score1;
    public int    score2;
    public int    score3;
    public String reply;
    /**
     * Written by setAvgScore but not read by getAvgScore, which derives its value from the three
     * scores instead.
     */
    public int    avgScore;
    public List<String> tags;
    public int  extraPrice;
    public int  registerPrice;
    /**
     * Boxed Long, so it is null until a reply time is set, and getReplyTime passes that null
     * through to callers.
     */
    public Long replyTime;

    public int subject;
    public int takeDriveLicenseLengthTime;
    public boolean anonymity;

    /**
     * Integer average with truncation toward zero: scores 5, 4 and 4 sum to 13, and 13 / 3 gives
     * 4. The sum is computed in int, so it overflows before the division if it exceeds the int
     * range.
     */
    public int getAvgScore() {
        return (score1 + score2 + score3)/3;
    }

    public int getExtraPrice() {
        return extraPrice;
    }

    public int getRegisterPrice() {
        return registerPrice;
    }

    public String getReply() {
        return reply;
    }

    public Long getReplyTime() {
        return replyTime;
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

    public int getSubject() {
        return subject;
    }

    public List<String> getTags() {
        return tags;
    }

    public int getTakeDriveLicenseLengthTime() {
        return takeDriveLicenseLengthTime;
    }

    public boolean isAnonymity() {
        return anonymity;
    }

    public ExtraData setAnonymity(boolean anonymity) {
        this.anonymity = anonymity;
        return this;
    }

    public ExtraData setAvgScore(int avgScore) {
        this.avgScore = avgScore;
        return this;
    }

    public ExtraData setExtraPrice(int extraPrice) {
        this.extraPrice = extraPrice;
        return this;
    }

    public ExtraData setRegisterPrice(int registerPrice) {
        this.registerPrice = registerPrice;
        return this;
    }

    public ExtraData setReply(String reply) {
        this.reply = reply;
        return this;
    }

    public ExtraData setReplyTime(Long replyTime) {
        this.replyTime = replyTime;
        return this;
    }

    public ExtraData setScore1(int score1) {
        this.score1 = score1;
        return this;
    }

    public ExtraData setScore2(int score2) {
        this.score2 = score2;
        return this;
    }

    public ExtraData setScore3(int score3) {
        this.score3 = score3;
        return this;
    }

    public ExtraData setSubject(int subject) {
        this.subject = subject;
        return this;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getTags.
     */
    public ExtraData setTags(List<String> tags) {
        this.tags = tags;
        return this;
    }

    public ExtraData setTakeDriveLicenseLengthTime(int takeDriveLicenseLengthTime) {
        this.takeDriveLicenseLengthTime = takeDriveLicenseLengthTime;
        return this;
    }
}
