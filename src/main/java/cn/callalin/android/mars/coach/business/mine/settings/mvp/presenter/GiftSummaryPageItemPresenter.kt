/*
 * Renders one page of up to four gift tiles. It wraps each of the view's gift1 to gift4 slots in a
 * GiftRewardItemPresenter and passes it the matching model1 to model4 of the GiftSummaryPageModel.
 */
package cn.callalin.android.mars.coach.business.mine.settings.mvp.presenter

import cn.callalin.android.mars.coach.business.mine.settings.model.GiftSummaryPageModel
import cn.callalin.android.mars.coach.business.mine.settings.mvp.view.GiftSummaryPageItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

/**
 * 一页的礼物汇总
 */
class GiftSummaryPageItemPresenter(view: GiftSummaryPageItemView) : BasePresenter<GiftSummaryPageItemView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        renderPageItems(model as GiftSummaryPageModel?)
    }

    /**
     * 渲染一页的数据
     */
    fun renderPageItems(model: GiftSummaryPageModel?) {
        // A fresh presenter is built for each slot on every call; none are kept between calls.
        val itemPresenter1 = GiftRewardItemPresenter(view.gift1)
        val itemPresenter2 = GiftRewardItemPresenter(view.gift2)
        val itemPresenter3 = GiftRewardItemPresenter(view.gift3)
        val itemPresenter4 = GiftRewardItemPresenter(view.gift4)

        // A null page or an unset slot skips that tile, so the tile keeps whatever it last showed.
        // For example, a final page holding two counts leaves gift3 and gift4 untouched.
        model?.model1.takeIf { it != null }?.let { itemPresenter1.renderGiftItem(it) }
        model?.model2.takeIf { it != null }?.let { itemPresenter2.renderGiftItem(it) }
        model?.model3.takeIf { it != null }?.let { itemPresenter3.renderGiftItem(it) }
        model?.model4.takeIf { it != null }?.let { itemPresenter4.renderGiftItem(it) }
    }

}
