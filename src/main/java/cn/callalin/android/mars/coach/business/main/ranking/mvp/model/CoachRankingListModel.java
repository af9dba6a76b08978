/*
 * Models one page of the coach ranking response: the ranked rows, the viewer's own row, a
 * school-star coach, a monthly score-reset notice and an invite-students flag. As a main-page item
 * it always identifies itself as COACH_RANKING. setItemType accepts a value but stores nothing, so
 * the reported type cannot be changed.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.model;

import android.support.annotation.NonNull;

import cn.callalin.android.mars.coach.business.main.model.BaseMainPageModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class CoachRankingListModel implements BaseMainPageModel {

    /**
     * The ranked rows for the requested page. Nothing here initialises the list, so it stays null
     * when the response omits it.
     */
    public List<CoachRankingModel> itemList;
    // 我的 当前排名 信息
    public CoachRankingModel myRank;
    // 驾校之星
    public CoachRankingModel jiaxiaoStarCoach;
    // 清理月分数 信息
    public MonthScoreClear monthlyScoreClear;


    /**
     * Kept as received. It defaults to false when the response does not set it.
     */
    public boolean showInviteStudent;

    public List<CoachRankingModel> getItemList() {
        return itemList;
    }

    @Override
    public void setItemType(@NonNull ItemType itemType) {
    }

    @Override
    @NonNull
    public ItemType getItemType() {
        return ItemType.COACH_RANKING;
    }



    public CoachRankingModel getJiaxiaoStarCoach() {
        return jiaxiaoStarCoach;
    }

    public MonthScoreClear getMonthlyScoreClear() {
        return monthlyScoreClear;
    }

    public CoachRankingModel getMyRank() {
        return myRank;
    }

    public boolean isShowInviteStudent() {
        return showInviteStudent;
    }

    public void setItemList(List<CoachRankingModel> itemList) {
        this.itemList = itemList;
    }

    public void setJiaxiaoStarCoach(CoachRankingModel jiaxiaoStarCoach) {
        this.jiaxiaoStarCoach = jiaxiaoStarCoach;
    }

    public void setMonthlyScoreClear(MonthScoreClear monthlyScoreClear) {
        this.monthlyScoreClear = monthlyScoreClear;
    }

    public void setMyRank(CoachRankingModel myRank) {
        this.myRank = myRank;
    }

    public void setShowInviteStudent(boolean showInviteStudent) {
        this.showInviteStudent = showInviteStudent;
    }

    /**
     * Holds the monthly score-reset flag and its accompanying text, both stored as received with
     * no link enforced between them.
     */
    public static class MonthScoreClear implements BaseModel {
        public boolean clearScore;
        public String context;

        public String getContext() {
            return context;
        }

        public boolean isClearScore() {
            return clearScore;
        }

        public void setClearScore(boolean clearScore) {
            this.clearScore = clearScore;
        }

        public void setContext(String context) {
            this.context = context;
        }
    }

}
