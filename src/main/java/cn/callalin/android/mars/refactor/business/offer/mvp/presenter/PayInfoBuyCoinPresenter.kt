/*
 * Fills the buy-coin pay panel from PayInfoBuyCoinModel, covering the avatar, name, current and
 * original price in yuan, and an optional discount line. A null model leaves the view as it was.
 */
package cn.callalin.android.mars.refactor.business.offer.mvp.presenter

import android.view.View
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.refactor.business.offer.mvp.model.PayInfoBuyCoinModel
import cn.callalin.android.mars.refactor.business.offer.mvp.view.PayInfoBuyCoinView
import cn.callalin.android.mars.refactor.common.utils.ImageUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter
import java.text.DecimalFormat

class PayInfoBuyCoinPresenter(view: PayInfoBuyCoinView) : BasePresenter<PayInfoBuyCoinView, PayInfoBuyCoinModel>(view) {

    override fun bind(model: PayInfoBuyCoinModel?) {
        renderPayInfo(model)
    }

    fun renderPayInfo(payInfoBuyCoinModel: PayInfoBuyCoinModel?) {
        payInfoBuyCoinModel?.let {
            ImageUtils.setAvatar(view.avatar, it.avatar)
            view.name.text = it.name
            // The pattern gives two decimals and at least one integer digit, so 0.5 shows as
            // "0.50" and 12 as "12.00".
            val decimalFormat = DecimalFormat("##0.00")
            view.price.text = "￥".plus(decimalFormat.format(it.price))
            view.originPrice.text = "￥".plus(decimalFormat.format(it.originPrice))
            if (StringUtils.isNotEmpty(it.discountDesc)) {
                view.discountInfo.visibility = View.VISIBLE
                view.discountInfo.text = it.discountDesc
            } else
                view.discountInfo.visibility = View.INVISIBLE
        }
    }
}
