/*
 * Models one page of score-detail records from ScoreDetailApi, with a task score and a three-month
 * display flag. All fields are kept as received, and the list is null if the response omits it.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class MonthScoreDetailContainerModel implements BaseModel {

    public List<ScoreDetailItemModel> itemList;
    /**
     * Declared as a double here, while CoachRankingModel holds its task score as a float.
     */
    public double taskScore;
    public boolean showRecordInThreeMonth;

    public List<ScoreDetailItemModel> getItemList() {
        return itemList;
    }

    public double getTaskScore() {
        return taskScore;
    }

    public boolean isShowRecordInThreeMonth() {
        return showRecordInThreeMonth;
    }

    public void setItemList(List<ScoreDetailItemModel> itemList) {
        this.itemList = itemList;
    }

    public void setShowRecordInThreeMonth(boolean showRecordInThreeMonth) {
        this.showRecordInThreeMonth = showRecordInThreeMonth;
    }

    public void setTaskScore(double taskScore) {
        this.taskScore = taskScore;
    }
}
