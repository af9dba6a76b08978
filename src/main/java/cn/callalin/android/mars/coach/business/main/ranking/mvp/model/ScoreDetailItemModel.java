/*
 * Holds one score-change record as a plain mutable bean for the MVP framework's BaseModel. Each
 * field is public and also has a matching getter and setter, so both routes read and write the
 * same state. No method checks, converts or derives anything; values pass through unchanged.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class ScoreDetailItemModel implements BaseModel {
    /**
     * Boolean property whose getter follows the is-prefix form, isDisplay, rather than getDisplay.
     */
    public boolean display;

    public int cityRank;
    /**
     * Kept as a raw long with no unit fixed here; nothing in this class converts or formats it.
     */
    public long createTime;
    public String desc;
    public String month;
    /**
     * The three scores differ in type: monthlyScore is long, scoreAfterUpdate int and updateScore
     * double, so arithmetic mixing them widens to the larger type.
     */
    public long monthlyScore;
    public int scoreAfterUpdate;
    public double updateScore;  // 本次更新的分值
    public int updateType;

    public int getCityRank() {
        return cityRank;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDesc() {
        return desc;
    }

    public String getMonth() {
        return month;
    }

    public long getMonthlyScore() {
        return monthlyScore;
    }

    public int getScoreAfterUpdate() {
        return scoreAfterUpdate;
    }

    public double getUpdateScore() {
        return updateScore;
    }

    public int getUpdateType() {
        return updateType;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setCityRank(int cityRank) {
        this.cityRank = cityRank;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setMonthlyScore(long monthlyScore) {
        this.monthlyScore = monthlyScore;
    }

    public void setScoreAfterUpdate(int scoreAfterUpdate) {
        this.scoreAfterUpdate = scoreAfterUpdate;
    }

    public void setUpdateScore(double updateScore) {
        this.updateScore = updateScore;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }
}
