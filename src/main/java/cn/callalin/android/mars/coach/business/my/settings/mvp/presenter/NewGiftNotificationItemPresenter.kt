/*
 * Shows a new-gift notification item by loading the gift icon and showing the count with a fixed
 * suffix appended; a null model binds nothing.
 */
package cn.callalin.android.mars.coach.business.my.settings.mvp.presenter

import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.my.settings.model.GiftListModel
import cn.callalin.android.mars.coach.business.my.settings.mvp.view.NewGiftNotificationItemView
import image.ImageLoader

class NewGiftNotificationItemPresenter(view: NewGiftNotificationItemView):
        BasePresenter2<NewGiftNotificationItemView, GiftListModel.GiftItemModel>(view) {
    override fun bind(data: GiftListModel.GiftItemModel?) {
        data?.run {
            ImageLoader.displayImage(view.ivGiftIcon, giftImageUrl, 0)
            view.tvGiftCount.text = count.toString() + "个"
        }
    }
}
