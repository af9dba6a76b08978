/*
 * Holds a month's score detail: the ScoreDetailItemModel entries, a showRecordInThreeMonth flag
 * and a task score. itemList starts null unless set.
 */
package cn.callalin.android.mars.refactor.business.ranking.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class MonthScoreDetailContainerModel implements BaseModel {
    private List<ScoreDetailItemModel> itemList;
    private boolean showRecordInThreeMonth;
    /**
     * This taskScore is a double, while CoachRankingModel keeps taskScore as a float.
     */
    private double taskScore;

    public double getTaskScore() {
        return taskScore;
    }

    public void setTaskScore(double taskScore) {
        this.taskScore = taskScore;
    }

    public boolean isShowRecordInThreeMonth() {
        return showRecordInThreeMonth;
    }

    public void setShowRecordInThreeMonth(boolean showRecordInThreeMonth) {
        this.showRecordInThreeMonth = showRecordInThreeMonth;
    }

    public List<ScoreDetailItemModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<ScoreDetailItemModel> itemList) {
        this.itemList = itemList;
    }
}
