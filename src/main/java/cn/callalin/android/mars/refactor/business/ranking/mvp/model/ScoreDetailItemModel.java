/*
 * One entry in a monthly score history: an update type code, a description, the score change as a
 * double, a creation time, the score after the change, a month label, a city rank, a display flag
 * and a monthly score. It only holds data, and nothing keeps the fields consistent with one
 * another.
 */
package cn.callalin.android.mars.refactor.business.ranking.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class ScoreDetailItemModel implements BaseModel {
    private int updateType;
    private String desc;
    private double updateScore;
    /**
     * Stored as a raw long, and this class does not fix its unit.
     */
    private long createTime;
    /**
     * This is an int while updateScore is a double, so a change of 0.5 has no exact match in the
     * stored total. The two are set independently.
     */
    private int scoreAfterUpdate;
    private String month;
    private int cityRank;
    private boolean display;
    private long monthlyScore;

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public double getUpdateScore() {
        return updateScore;
    }

    public void setUpdateScore(double updateScore) {
        this.updateScore = updateScore;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getScoreAfterUpdate() {
        return scoreAfterUpdate;
    }

    public void setScoreAfterUpdate(int scoreAfterUpdate) {
        this.scoreAfterUpdate = scoreAfterUpdate;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public int getCityRank() {
        return cityRank;
    }

    public void setCityRank(int cityRank) {
        this.cityRank = cityRank;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public long getMonthlyScore() {
        return monthlyScore;
    }

    public void setMonthlyScore(long monthlyScore) {
        this.monthlyScore = monthlyScore;
    }
}
