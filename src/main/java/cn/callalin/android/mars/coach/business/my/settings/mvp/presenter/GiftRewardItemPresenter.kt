/*
 * Fills a gift tile with its icon, price label, count and name from a GiftItemModel; a null model
 * binds nothing.
 */
package cn.callalin.android.mars.coach.business.my.settings.mvp.presenter

import app.presenter.BasePresenter2
import android.view.View
import cn.callalin.android.mars.coach.business.my.settings.model.GiftListModel
import cn.callalin.android.mars.coach.business.my.settings.mvp.view.GiftRewardItemView
import image.ImageLoader
import java.text.DecimalFormat

class GiftRewardItemPresenter(view: GiftRewardItemView) : BasePresenter2<GiftRewardItemView, GiftListModel.GiftItemModel>(view) {
    private fun formatPrice(priceCent: Int): String {
        // Converts cents to a two-decimal string: 1999 becomes 19.99, and 5 becomes 0.05 because
        // the pattern forces a leading zero.
        val format = DecimalFormat("#0.00")
        return format.format(priceCent.toFloat() / 100f)
    }

    override fun bind(data: GiftListModel.GiftItemModel?) {
        data?.run {
            ImageLoader.displayImage(view.ivGiftIcon, giftImageUrl, 0)
            view.tvPriceTag.visibility = View.VISIBLE
            // Only a positive moneyCent gets the currency-prefixed price. Zero or negative amounts
            // show a fixed text instead, and the tag is made visible in both cases.
            view.tvPriceTag.text = if (moneyCent > 0) "￥" + formatPrice(moneyCent) else "免费"
            view.tvGiftCount.text = count.toString()
            view.tvGiftName.text = giftName
        }
    }
}
