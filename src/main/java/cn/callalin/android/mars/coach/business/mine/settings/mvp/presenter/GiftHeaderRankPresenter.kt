/*
 * Shows the top three coaches of the gift ranking as avatars in the gift header and makes the
 * ranking entry open the ranking screen. bindSummary fills up to three avatar slots from
 * topRankList in order. Only after that does it attach the shared click listener, so an empty list
 * leaves the entry without one.
 */
package cn.callalin.android.mars.coach.business.mine.settings.mvp.presenter

import android.view.View
import android.widget.ImageView

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.mars.coach.business.main.ranking.activity.RankingActivity
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.CoachGiftRankingModel
import cn.callalin.android.mars.coach.business.mine.settings.model.GiftSummaryModel
import cn.callalin.android.mars.coach.business.mine.settings.mvp.view.GiftHeaderRankView
import cn.callalin.android.mars.coach.common.ClickLog
import cn.callalin.android.mars.coach.common.MarsLogClickListener
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

class GiftHeaderRankPresenter(view: GiftHeaderRankView) : BasePresenter<GiftHeaderRankView, BaseModel>(view) {

    /**
     * Navigation happens inside createClickLog: the ranking screen is launched only when the view
     * passed in is giftRank. The same click log is returned for any view.
     */
    private val logClickListener: MarsLogClickListener = object : MarsLogClickListener("jiaxiaozhijia") {
        override fun createClickLog(v: View): ClickLog {
            if (v == view.giftRank) {
                RankingActivity.launch(v.context)
            }
            return ClickLog.Builder("我的礼物-礼物排行榜").build()
        }
    }


    override fun bind(model: BaseModel?) {
        bindSummary(model as GiftSummaryModel?)
    }

    fun bindSummary(model: GiftSummaryModel?) {
        model ?: return
        // A null or empty topRankList returns before any avatar is set or the listener is
        // attached.
        if (CollectionUtils.isEmpty(model.topRankList)) {
            return
        }
        if (model.topRankList != null) {
            // Example: a list of two fills rank1Avatar and rank2Avatar and leaves rank3Avatar as
            // it was. Each entry is cast to CoachGiftRankingItemModel.
            if (model.topRankList.size >= 1) {
                MarsImageUtils.displayAvatar(view.rank1Avatar as ImageView, (model.topRankList[0] as CoachGiftRankingModel.CoachGiftRankingItemModel).avatar)
            }
            if (model.topRankList.size >= 2) {
                MarsImageUtils.displayAvatar(view.rank2Avatar as ImageView, (model.topRankList[1] as CoachGiftRankingModel.CoachGiftRankingItemModel).avatar)
            }
            if (model.topRankList.size >= 3) {
                MarsImageUtils.displayAvatar(view.rank3Avatar as ImageView, (model.topRankList[2] as CoachGiftRankingModel.CoachGiftRankingItemModel).avatar)
            }
        }

        view.giftRank.setOnClickListener(logClickListener)
    }

}
