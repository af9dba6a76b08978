/*
 * Bundles two lists for a gift summary: per-gift count items and top-ranked entries, both null
 * until set.
 */
package cn.callalin.android.mars.coach.business.my.settings.model;

import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.CoachGiftRankingModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class GiftSummaryModel implements BaseModel {
    /**
     * Same element type as GiftListModel.countList, so a list can be handed across by reference,
     * and both holders then share it.
     */
    public List<GiftListModel.GiftItemModel> countList;
    public List<CoachGiftRankingModel.CoachGiftRankingItemModel> topRankList;

    public List<GiftListModel.GiftItemModel> getCountList() {
        return countList;
    }

    public List<CoachGiftRankingModel.CoachGiftRankingItemModel> getTopRankList() {
        return topRankList;
    }

    public void setCountList(List<GiftListModel.GiftItemModel> countList) {
        this.countList = countList;
    }

    public void setTopRankList(List<CoachGiftRankingModel.CoachGiftRankingItemModel> topRankList) {
        this.topRankList = topRankList;
    }
}
