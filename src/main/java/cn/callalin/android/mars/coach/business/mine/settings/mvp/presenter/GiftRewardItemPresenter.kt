/*
 * Fills one gift tile with the gift image, price tag, count and name, all read from a
 * GiftListModel.GiftItemModel. bind casts the model and delegates to renderGiftItem, and a null
 * model leaves the tile unchanged.
 */
package cn.callalin.android.mars.coach.business.mine.settings.mvp.presenter

import android.view.View

import cn.callalin.android.mars.coach.business.mine.settings.model.GiftListModel
import cn.callalin.android.mars.coach.business.mine.settings.mvp.view.GiftRewardItemView
import cn.callalin.android.mars.uicore.util.MarsCoreUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

import image.DisplayImageUtils

/**
 * 礼物项
 */
class GiftRewardItemPresenter(view: GiftRewardItemView) : BasePresenter<GiftRewardItemView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        renderGiftItem(model as GiftListModel.GiftItemModel?)
    }

    /**
     *渲染礼物item
     */
    fun renderGiftItem(model: GiftListModel.GiftItemModel?) {
        if (model == null) return

        DisplayImageUtils.displayImage(view.ivGiftIcon, model.giftImageUrl, 0)
        // The price tag is forced visible on every render, whatever its state in the layout.
        view.tvPriceTag.visibility = View.VISIBLE

        // Only a positive moneyCent gets a currency label via formatCent. Zero or negative amounts
        // show 免费: moneyCent 0 gives 免费, while 150 gives ￥ followed by formatCent(150).
        view.tvPriceTag.text = if (model.moneyCent > 0) "￥${MarsCoreUtils.formatCent(model.moneyCent)}" else "免费"
        view.tvGiftCount.text = model.count.toString()
        view.tvGiftName.text = model.giftName
    }
}
