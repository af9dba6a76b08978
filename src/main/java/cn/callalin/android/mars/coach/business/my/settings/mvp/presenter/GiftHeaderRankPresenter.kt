/*
 * Shows up to three top-ranked avatars from a GiftSummaryModel and makes giftRank open
 * RankingActivity. An avatar slot is filled only when the list reaches that position, so with two
 * entries the third avatar keeps its previous image.
 */
package cn.callalin.android.mars.coach.business.my.settings.mvp.presenter

import cn.callalin.android.core.utils.CollectionUtils
import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.main.ranking.activity.RankingActivity
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.CoachGiftRankingModel
import cn.callalin.android.mars.coach.business.my.settings.model.GiftSummaryModel
import cn.callalin.android.mars.coach.business.my.settings.mvp.view.GiftHeaderRankView
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils
import cn.callalin.android.mars.common.util.MarsUtils
import ui.onClick as ClickBinder

class GiftHeaderRankPresenter(view: GiftHeaderRankView) : BasePresenter2<GiftHeaderRankView, GiftSummaryModel>(view) {

    override fun bind(data: GiftSummaryModel?) {
        // With a null model or an empty topRankList nothing is bound, and that includes the click
        // listener on giftRank.
        if (data == null || CollectionUtils.isEmpty(data.topRankList)) {
            return
        }
        if (data.topRankList != null) {
            if (data.topRankList.size >= 1) {
                // Each entry is cast to CoachGiftRankingItemModel, so an element of any other type
                // throws ClassCastException here.
                MarsImageUtils.loadPlaceholderImage(view.rank1Avatar, (data.topRankList[0] as CoachGiftRankingModel.CoachGiftRankingItemModel).avatar)
            }

            if (data.topRankList.size >= 2) {
                MarsImageUtils.loadPlaceholderImage(view.rank2Avatar, (data.topRankList[1] as CoachGiftRankingModel.CoachGiftRankingItemModel).avatar)
            }

            if (data.topRankList.size >= 3) {
                MarsImageUtils.loadPlaceholderImage(view.rank3Avatar, (data.topRankList[2] as CoachGiftRankingModel.CoachGiftRankingItemModel).avatar)
            }
        }

        view.giftRank.ClickBinder {
            // Navigation starts before the analytics event is logged.
            RankingActivity.startFromGiftPage(view.context)
            MarsUtils.onEvent("我的礼物-礼物排行榜")
        }
    }
}
