/*
 * Data model for the coach ranking block of a main page. It carries the ranked coach list, the
 * current user's own entry in myRank, a jiaxiaoStarCoach entry and a monthly score-clear notice.
 * It takes part in the main-page model contract by always reporting itself as COACH_RANKING.
 */
package cn.callalin.android.mars.refactor.business.ranking.mvp.model;

import cn.callalin.android.mars.refactor.business.explore.model.BaseMainPageModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CoachRankingList implements BaseMainPageModel {
    /**
     * All four fields start null and stay null unless their setters are called, so callers must
     * handle an absent list, entry or notice.
     */
    private MonthScoreClear monthlyScoreClear;
    private List<CoachRankingModel> itemList;
    private CoachRankingModel jiaxiaoStarCoach;
    private CoachRankingModel myRank;

    public CoachRankingModel getMyRank() {
        return myRank;
    }

    public void setMyRank(CoachRankingModel myRank) {
        this.myRank = myRank;
    }

    public List<CoachRankingModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<CoachRankingModel> itemList) {
        this.itemList = itemList;
    }

    public MonthScoreClear getMonthlyScoreClear() {
        return monthlyScoreClear;
    }

    public void setMonthlyScoreClear(MonthScoreClear monthlyScoreClear) {
        this.monthlyScoreClear = monthlyScoreClear;
    }

    public CoachRankingModel getJiaxiaoStarCoach() {
        return jiaxiaoStarCoach;
    }

    public void setJiaxiaoStarCoach(CoachRankingModel jiaxiaoStarCoach) {
        this.jiaxiaoStarCoach = jiaxiaoStarCoach;
    }

    /**
     * The item type is fixed. getItemType always returns COACH_RANKING, and setItemType throws its
     * argument away.
     */
    @NotNull
    @Override
    public ItemType getItemType() {
        return ItemType.COACH_RANKING;
    }

    /**
     * Does nothing, so the type stays COACH_RANKING whatever value is passed.
     */
    @Override
    public void setItemType(@NotNull ItemType itemType) {

    }


    /**
     * Nested notice model: a boolean clearScore and a String context, both plain fields with no
     * checks, where context starts null.
     */
    public static class MonthScoreClear implements BaseModel {
        private boolean clearScore;
        private String context;

        public boolean isClearScore() {
            return clearScore;
        }

        public void setClearScore(boolean clearScore) {
            this.clearScore = clearScore;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }
    }
}
