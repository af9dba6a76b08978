/*
 * Fills a purchase row from PayInfo: the avatar, the name, the current and original prices after a
 * ￥ sign, and an optional discount line. A null model leaves the row unchanged.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp.presenter

import android.view.View

import cn.callalin.android.core.utils.StringUtils

import app.presenter.BasePresenter2

import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.PayInfo
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.view.PayInfoBuyCoinView
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils

import java.text.DecimalFormat

class PayInfoBuyCoinPresenter(view: PayInfoBuyCoinView) : BasePresenter2<PayInfoBuyCoinView, PayInfo>(view) {
    override fun bind(model: PayInfo?) {
        if (model == null) return

        MarsImageUtils.loadPlaceholderImage(view.avatar, model.avatar)
        view.name.text = model.name
        // The pattern keeps at least one integer digit and exactly two decimals, with no grouping:
        // 5 prints 5.00, 0.5 prints 0.50, and 1234.5 prints 1234.50.
        with(DecimalFormat("##0.00")) {
            view.price.text = "￥${format(model.price)}"
            view.originPrice.text = "￥${format(model.originPrice)}"
        }

        if (StringUtils.isNotEmpty(model.discountDesc)) {
            view.discountInfo.text = model.discountDesc
            view.discountInfo.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the discount line's space, so the row layout does
            // not shift.
            view.discountInfo.visibility = View.INVISIBLE
        }
    }
}
