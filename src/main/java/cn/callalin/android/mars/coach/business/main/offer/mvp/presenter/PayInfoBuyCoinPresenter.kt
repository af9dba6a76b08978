/*
 * Fills a PayInfoBuyCoinView from a PayInfoBuyCoinModel: avatar image, name, current and original
 * price, and an optional discount line. bind casts the generic model and passes it to showPayInfo,
 * which changes nothing when the model is null.
 */
package cn.callalin.android.mars.coach.business.main.offer.mvp.presenter

import android.view.View
import android.widget.ImageView
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.coach.business.main.offer.mvp.model.PayInfoBuyCoinModel
import cn.callalin.android.mars.coach.business.main.offer.mvp.view.PayInfoBuyCoinView
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import java.text.DecimalFormat

class PayInfoBuyCoinPresenter(view: PayInfoBuyCoinView) : BasePresenter<PayInfoBuyCoinView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        showPayInfo(model as PayInfoBuyCoinModel?)
    }

    fun showPayInfo(dataModel: PayInfoBuyCoinModel?) {
        if (dataModel != null) {
            // The avatar view must really be an ImageView, otherwise this cast throws.
            MarsImageUtils.displayImage((view as PayInfoBuyCoinView).getAvatar() as ImageView, dataModel.getAvatar())
            (view as PayInfoBuyCoinView).getName().text = dataModel.getName()

            // The pattern "##0.00" always prints two decimals and at least one integer digit, so 5
            // becomes "5.00" and 12.5 becomes "12.50"; the ￥ sign is then put in front.
            val df = DecimalFormat("##0.00")
            (view as PayInfoBuyCoinView).getPrice().text = "￥" + df.format(dataModel.getPrice())
            (view as PayInfoBuyCoinView).getOriginPrice().text = "￥" + df.format(dataModel.getOriginPrice())

            // When the discount text is empty or null, the view is set to INVISIBLE rather than
            // GONE, so it keeps its space and the row layout does not shift.
            if (StringUtils.isNotEmpty(dataModel.getDiscountDesc())) {
                (view as PayInfoBuyCoinView).getDiscountInfo().text = dataModel.getDiscountDesc()
                (view as PayInfoBuyCoinView).getDiscountInfo().visibility = View.VISIBLE
            } else {
                (view as PayInfoBuyCoinView).getDiscountInfo().visibility = View.INVISIBLE
            }
        }
    }
}
