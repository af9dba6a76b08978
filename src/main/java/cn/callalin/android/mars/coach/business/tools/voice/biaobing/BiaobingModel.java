/*
 * Holds the coach's own voice-broadcast rank summary, parsed by BiaobingApi.getMyRank. It carries
 * rank and score for the current and previous month, the total score, the coach's name and avatar,
 * and a status. Every field is public and has a plain getter and setter, so reading the field
 * directly and calling its getter give the same value.
 */
package cn.callalin.android.mars.coach.business.tools.voice.biaobing;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class BiaobingModel implements BaseModel {
    public int voiceRankStatus; // 是否领取了徽章
    /**
     * lastMonth is text, while thisMonth is an integer, so the two cannot be compared directly.
     */
    public String lastMonth;
    public int thisMonth;
    /**
     * Last month's rank and score sit beside the current rankNum and totalScore, so one response
     * can show both periods.
     */
    public int lastMonthRankNum;
    public int totalScore;
    public int rankNum;
    public int lastMonthScore;
    public String avatar;
    public String coachName;

    public String getAvatar() {
        return avatar;
    }

    public String getCoachName() {
        return coachName;
    }

    public String getLastMonth() {
        return lastMonth;
    }

    public int getLastMonthRankNum() {
        return lastMonthRankNum;
    }

    public int getLastMonthScore() {
        return lastMonthScore;
    }

    public int getRankNum() {
        return rankNum;
    }

    public int getThisMonth() {
        return thisMonth;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public int getVoiceRankStatus() {
        return voiceRankStatus;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public void setLastMonth(String lastMonth) {
        this.lastMonth = lastMonth;
    }

    public void setLastMonthRankNum(int lastMonthRankNum) {
        this.lastMonthRankNum = lastMonthRankNum;
    }

    public void setLastMonthScore(int lastMonthScore) {
        this.lastMonthScore = lastMonthScore;
    }

    public void setRankNum(int rankNum) {
        this.rankNum = rankNum;
    }

    public void setThisMonth(int thisMonth) {
        this.thisMonth = thisMonth;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setVoiceRankStatus(int voiceRankStatus) {
        this.voiceRankStatus = voiceRankStatus;
    }
}
