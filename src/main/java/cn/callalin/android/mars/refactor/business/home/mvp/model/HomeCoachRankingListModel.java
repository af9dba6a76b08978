/*
 * Serializable holder for a coach ranking: the current user's own entry plus the list of ranking
 * entries. Both fields are null until their setters are called.
 */
package cn.callalin.android.mars.refactor.business.home.mvp.model;

import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.CoachRankingModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

public class HomeCoachRankingListModel implements BaseModel, Serializable {

    private CoachRankingModel myRank;
    private List<CoachRankingModel> list;

    public CoachRankingModel getMyRank() {
        return myRank;
    }

    public void setMyRank(CoachRankingModel myRank) {
        this.myRank = myRank;
    }

    public List<CoachRankingModel> getList() {
        return list;
    }

    public void setList(List<CoachRankingModel> list) {
        this.list = list;
    }
}
