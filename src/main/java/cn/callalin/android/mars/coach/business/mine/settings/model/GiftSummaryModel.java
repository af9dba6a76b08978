/*
 * Groups two lists for a gift summary. One holds top ranking rows of
 * CoachGiftRankingModel.CoachGiftRankingItemModel, and the other holds per-gift tallies typed as
 * GiftListModel.GiftItemModel, the same row type that GiftListModel.countList uses. Both start
 * null and are returned as set.
 */
package cn.callalin.android.mars.coach.business.mine.settings.model;

import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.CoachGiftRankingModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class GiftSummaryModel implements BaseModel {
    private List<CoachGiftRankingModel.CoachGiftRankingItemModel> topRankList; // 排名靠前列表
    private List<GiftListModel.GiftItemModel> countList; // 礼物统计列表

    public List<CoachGiftRankingModel.CoachGiftRankingItemModel> getTopRankList() {
        return topRankList;
    }

    public void setTopRankList(List<CoachGiftRankingModel.CoachGiftRankingItemModel> topRankList) {
        this.topRankList = topRankList;
    }

    public List<GiftListModel.GiftItemModel> getCountList() {
        return countList;
    }

    public void setCountList(List<GiftListModel.GiftItemModel> countList) {
        this.countList = countList;
    }
}
