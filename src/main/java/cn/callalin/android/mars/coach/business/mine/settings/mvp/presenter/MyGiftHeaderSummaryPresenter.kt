/*
 * Fills the my-gifts header from one GiftSummaryModel. It hands the same model to two child
 * presenters: GiftHeaderRankPresenter for giftRankView and GiftRewardPresenter for the paged gift
 * counts in giftRewardVeiw.
 */
package cn.callalin.android.mars.coach.business.mine.settings.mvp.presenter

import cn.callalin.android.mars.coach.business.mine.settings.model.GiftSummaryModel
import cn.callalin.android.mars.coach.business.mine.settings.mvp.view.MyGiftHeaderSummaryView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

/**
 * 我的礼物汇总
 */
class MyGiftHeaderSummaryPresenter(view: MyGiftHeaderSummaryView) : BasePresenter<MyGiftHeaderSummaryView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        renderSummary(model as GiftSummaryModel?)
    }

    /**
     * 渲染礼物汇总items
     */
    fun renderSummary(model: GiftSummaryModel?) {
        if (model == null) {
            return
        }

        // Both child presenters are created on each call around the header's sub-views; a null
        // model returns before either exists.
        val giftRewardRankPresenter = GiftHeaderRankPresenter(view.giftRankView)
        val giftRewardPresenter = GiftRewardPresenter(view.giftRewardVeiw)

        // 渲染头部数据
        giftRewardRankPresenter.bindSummary(model)

        // Each call builds a new pager adapter over the model's countList and calls startLoop
        // again.
        giftRewardPresenter.renderSummaryPages(model)
    }

}
