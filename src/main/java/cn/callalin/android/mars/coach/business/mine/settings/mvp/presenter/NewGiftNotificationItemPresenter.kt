/*
 * Fills one tile of the new-gift popup with the gift image and its count. bind casts the model to
 * GiftListModel.GiftItemModel and delegates to renderGiftItem, and a null model leaves the tile as
 * it is.
 */
package cn.callalin.android.mars.coach.business.mine.settings.mvp.presenter

import cn.callalin.android.mars.coach.business.mine.settings.model.GiftListModel
import cn.callalin.android.mars.coach.business.mine.settings.mvp.view.NewGiftNotificationItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

import image.DisplayImageUtils

/**
 * 新礼物弹窗(礼物项)
 */
class NewGiftNotificationItemPresenter(view: NewGiftNotificationItemView) : BasePresenter<NewGiftNotificationItemView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        renderGiftItem(model as GiftListModel.GiftItemModel?)
    }

    /**
     * 渲染礼物项
     */
    fun renderGiftItem(itemModel: GiftListModel.GiftItemModel?) {
        if (itemModel == null) {
            return
        }

        // 礼物图标
        DisplayImageUtils.displayImage(view.ivGiftIcon, itemModel.giftImageUrl, 0)
        // The count carries the 个 measure word, so count 3 reads 3个. Unlike
        // GiftRewardItemPresenter, this tile sets no name or price.
        view.tvGiftCount.text = "${itemModel.count}个"
    }

}
