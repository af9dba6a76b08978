/*
 * Main-page entry that pairs a coach ranking list model with a verification status under the fixed
 * RANKING_AND_VERIFICATION item type.
 */
package cn.callalin.android.mars.coach.business.main.mvp.model;

import android.support.annotation.NonNull;

import cn.callalin.android.mars.coach.business.main.model.BaseMainPageModel;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.CoachRankingListModel;
import cn.callalin.android.mars.coach.common.manager.VerifyStatusManager;

public class RankingAdaptModel implements BaseMainPageModel {
    /**
     * Both fields start null and are set independently, through their setters or directly, with no
     * check that they are present together.
     */
    public CoachRankingListModel rankingListModel;
    public VerifyStatusManager.VerifyStatus verifyStatus;

    @Override
    @NonNull
    public ItemType getItemType() {
        return ItemType.RANKING_AND_VERIFICATION;
    }

    /**
     * Does nothing: the item type is not stored, so getItemType ignores any value passed here.
     */
    @Override
    public void setItemType(@NonNull ItemType type) {
        // Do Nothing
    }

    public CoachRankingListModel getRankingListModel() {
        return rankingListModel;
    }

    public void setRankingListModel(CoachRankingListModel rankingListModel) {
        this.rankingListModel = rankingListModel;
    }

    public VerifyStatusManager.VerifyStatus getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(VerifyStatusManager.VerifyStatus verifyStatus) {
        this.verifyStatus = verifyStatus;
    }
}
