/*
 * One row of the paged rank list returned by BiaobingApi.getRankList: coach name, jiaxiaoName,
 * rank number and total score. Each value is a public field with a matching getter and setter.
 */
package cn.callalin.android.mars.coach.business.tools.voice.biaobing;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class VoiceRankItemModel implements BaseModel {
    public String coachName;
    public String jiaxiaoName;
    public int rankNum;
    public int totalScore;

    public String getCoachName() {
        return coachName;
    }

    public String getJiaxiaoName() {
        return jiaxiaoName;
    }

    public int getRankNum() {
        return rankNum;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public void setJiaxiaoName(String jiaxiaoName) {
        this.jiaxiaoName = jiaxiaoName;
    }

    public void setRankNum(int rankNum) {
        this.rankNum = rankNum;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }
}
