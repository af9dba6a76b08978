/*
 * Fills one coupon row from a CouponModel, then lets the model's tab code choose the row's look
 * and click behavior. Unused, used and expired coupons each reveal one marker view. Any other code
 * shows a checkbox and masks coupons that are not usable. A click on an unused coupon opens
 * InquiryActivity, and a click on a usable coupon in selection mode hands it to the callback. Used
 * and expired rows ignore clicks.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.discount

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import app.presenter.BasePresenter2
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.main.inquiry.activity.InquiryActivity
import cn.callalin.android.mars.common.util.MarsUtils
import ui.ViewClickBinder

internal class CouponItemPresenter(view: CouponItemView,
                                   private var onCouponSelected: ((coupon: CouponModel) -> Unit)? = null)
    : BasePresenter2<CouponItemView, CouponModel>(view) {

    override fun bind(element: CouponModel?) {
        // A null element leaves the row exactly as it was.
        element ?: return
        view.findViewById<TextView>(R.id.title).text = element.name
        view.findViewById<TextView>(R.id.source).text = element.source
        view.findViewById<TextView>(R.id.price).text = element.typeName
        view.findViewById<TextView>(R.id.desc).text = element.useScope
        view.findViewById<TextView>(R.id.date).text = element.timeScope

        when (element.tab) {
            TAB_UNUSED -> view.findViewById<TextView>(R.id.goUse).visibility = View.VISIBLE
            TAB_USED -> view.findViewById<ImageView>(R.id.used).visibility = View.VISIBLE
            TAB_EXPIRED -> view.findViewById<View>(R.id.mask).visibility = View.VISIBLE
            else -> {
                view.findViewById<CheckBox>(R.id.check).visibility = View.VISIBLE
                view.findViewById<CheckBox>(R.id.check).isChecked = element.checked
                // A usable coupon hides the mask with INVISIBLE, so the mask still keeps its space
                // in the layout.
                view.findViewById<View>(R.id.mask).visibility = if (element.useable) View.INVISIBLE else View.VISIBLE
            }
        }
        // The click handler is rebound on every bind and reads the element captured here.
        ViewClickBinder.onClick(view) {
            when (element.tab) {
                TAB_UNUSED -> {
                    InquiryActivity.start(view.context)
                    MarsUtils.onEvent("优惠券页-立即使用-点击")
                }

                TAB_USED, TAB_EXPIRED -> {
                    //do nothing
                }

                else -> {
                    // An unusable coupon neither calls back nor logs an event.
                    if (!element.useable) return@onClick
                    onCouponSelected?.invoke(element)
                    MarsUtils.onEvent("选择优惠券页-使用优惠券-点击")
                }
            }
        }
    }
}
