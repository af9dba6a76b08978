/*
 * Shows the coupons usable for a given price and returns the one the user picks to the calling
 * activity. newInstance packs the price and any already chosen coupon into the arguments,
 * onInflated reads them back into fields, and the page fetcher uses both to load the list and mark
 * which entry is checked. Tapping a coupon in the adapter, or the no-coupon control, goes through
 * finishWithCoupon, which sets RESULT_OK with the coupon under "extra|coupon" and closes the
 * activity. The empty state and end-of-list footer are replaced with fixed texts.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.discount.fragment

import adapter.BaseAdapter2
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.main.inquiry.discount.CouponAdapter
import cn.callalin.android.mars.coach.business.main.inquiry.discount.CouponApi
import cn.callalin.android.mars.coach.business.main.inquiry.discount.CouponModel
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadListFragment
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher
import cn.callalin.android.core.utils.DensityUtils
import views.LayoutUtils as LayoutSizes
import views.ViewBackgroundUtils as TextViewProperties
import ui.ViewClickBinder

/**
 * 选择优惠券
 *
 */
class ChooseCouponFragment : MarsAsyncLoadListFragment<CouponModel>() {

    /**
     * Set from the "extra|price" argument in onInflated and passed to listCouponsForPay on every
     * fetch; stays 0 if no arguments exist.
     */
    private var price: Float = 0.toFloat()
    /**
     * Null when the caller passed no coupon, which also makes onInflated pre-check the no-coupon
     * box.
     */
    private var selectedCoupon: CouponModel? = null

    override fun getMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun getDataSource(): PageFetcher<CouponModel> {
        return object : PageFetcher<CouponModel>() {
            /**
             * pageModel is ignored, so each fetch requests the full list for the price in one
             * call.
             */
            override fun fetch(pageModel: PageModel?): List<CouponModel>? {
                // 获取优惠券列表
                val couponModels = CouponApi().listCouponsForPay(price)

                // 设置哪张优惠券被选中
                if (couponModels != null) {
                    for (couponModel in couponModels) {
                        // Uses equals, so at most the entries equal to the previously chosen
                        // coupon come back checked; with no prior choice every entry is unchecked.
                        couponModel.checked = couponModel == selectedCoupon
                    }
                }
                return couponModels
            }
        }
    }

    override fun createAdapter(): BaseAdapter2<CouponModel> {
        return CouponAdapter { couponModel -> finishWithCoupon(couponModel) }
    }

    /**
     * Does nothing when the fragment is detached; a null coupon still finishes with RESULT_OK but
     * without the extra.
     */
    private fun finishWithCoupon(couponModel: CouponModel?) {
        val activity = activity
        if (activity != null) {
            val data = Intent()
            if (couponModel != null) {
                data.putExtra("extra|coupon", couponModel)
            }
            activity.setResult(Activity.RESULT_OK, data)
            activity.finish()
        }
    }

    override fun onInflated(view: View?, bundle: Bundle?) {
        val arguments = arguments
        if (arguments != null) {
            // Read before super.onInflated so that price and selectedCoupon are already set if
            // loading starts from the base call.
            price = arguments.getFloat("extra|price")
            selectedCoupon = arguments
                    .getSerializable("extra|coupon") as CouponModel?
        }
        super.onInflated(view, bundle)

        refreshLayout.setBackgroundColor(Color.parseColor("#F1F4F7"))
        refreshLayout.setPadding(0, DensityUtils.dip2px(15f), 0, 0)
        listView.dividerHeight = DensityUtils.dip2px(15f)

        // 绑定
        ViewClickBinder.onClick(findViewById<View>(R.id.no_user_discount_ticket)) { view ->
            finishWithCoupon(CouponModel("不使用优惠券", null, null, null, "-100", null, null, false, 0, false))
            MarsUtils.onEvent("选择优惠券页-不使用优惠券-点击")
        }
        val isNotUserCoupon = selectedCoupon == null
        // The checkbox only reflects the initial state; a coupon argument leaves it at its layout
        // default.
        if (isNotUserCoupon) {
            findViewById<CheckBox>(R.id.no_user_discount_ticket).isChecked = true
        }

        MarsUtils.onEvent("选择优惠券页-展示")
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars_coach__fragment_choose_coupon
    }

    override fun showStateView(type: Int, message: String?, listener: View.OnClickListener?) {
        // Always shows the same empty text, whatever message the base class supplies.
        super.showStateView(type, "暂无优惠券", listener)
    }

    override fun showNoMoreFooter() {
        bottomView.removeAllViews()
        bottomView.visibility = View.VISIBLE

        val view = TextView(context)
        TextViewProperties.setTextColor(view, view.context.resources.getColor(R.color.core__text_third_color))
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        view.text = "已经到底了"
        val layoutParams = bottomView.layoutParams
        view.height = DensityUtils.dip2px(50f)
        view.width = LayoutSizes.matchParent()
        // The TextView reuses bottomView's own layout params object.
        view.layoutParams = layoutParams
        view.gravity = Gravity.CENTER
        bottomView.addView(view)
    }

    companion object {

        fun newInstance(price_: Float, selectedCoupon: CouponModel?): ChooseCouponFragment {
            val fragment = ChooseCouponFragment()
            val bundle = Bundle()
            bundle.putFloat("extra|price", price_)
            // Omitting the extra for null makes getSerializable return null later, which
            // onInflated treats as no coupon chosen.
            if (selectedCoupon != null) {
                bundle.putSerializable("extra|coupon", selectedCoupon)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
