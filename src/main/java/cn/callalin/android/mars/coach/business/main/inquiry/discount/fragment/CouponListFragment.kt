/*
 * Lists the current user's coupons for one tab, as a paged list inside the coupon tab screen. The
 * tab index comes from the "extra|tab" argument and drives three things: the listCoupons query,
 * the tab field stamped onto each returned model, and the texts of the empty state and end-of-list
 * footer. CouponAdapter is created without a click callback, so entries here are for viewing only.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.discount.fragment

import adapter.BaseAdapter2
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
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

/**
 * 优惠券列表页
 *
 */
class CouponListFragment : MarsAsyncLoadListFragment<CouponModel>() {

    /**
     * 0 unused, 1 usage records, 2 expired, matching the arguments CouponTabFragment builds; stays
     * 0 until onInflated reads the argument.
     */
    private var tab: Int = 0

    override fun getMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun getDataSource(): PageFetcher<CouponModel> {
        return object : PageFetcher<CouponModel>() {
            override fun fetch(pageModel: PageModel): List<CouponModel>? {
                // Requests one page at a time using the page number from pageModel.
                val couponModels = CouponApi().listCoupons(tab, pageModel.page)
                if (couponModels != null) {
                    for (couponModel in couponModels) {
                        // Stamps the tab onto each model so CouponAdapter can render it for that
                        // tab.
                        couponModel.tab = tab
                    }
                }
                return couponModels
            }
        }
    }

    override fun createAdapter(): BaseAdapter2<CouponModel> {
        return CouponAdapter()
    }

    override fun onInflated(view: View?, bundle: Bundle?) {
        super.onInflated(view, bundle)

        val arguments = arguments
        if (arguments != null) {
            tab = arguments.getInt("extra|tab")
        }

        refreshLayout.setBackgroundColor(Color.parseColor("#F1F4F7"))
        refreshLayout.setPadding(0, DensityUtils.dip2px(15f), 0, 0)
        listView.dividerHeight = DensityUtils.dip2px(15f)
    }


    override fun showStateView(type: Int, message: String?, listener: View.OnClickListener?) {
        // Tab 0 and tab 1 get their own texts; any other value, including 2, falls through to the
        // expired-coupon text.
        super.showStateView(type, if (tab == 0) "暂无优惠券" else if (tab == 1) "暂无优惠券使用记录" else "暂无过期优惠券", listener)
        // The event fires each time a state view is shown, not just once.
        MarsUtils.onEvent("优惠券页-空值-展示")
    }

    override fun showNoMoreFooter() {
        // Skips building the footer when the fragment has no context, since the TextView needs
        // one.
        if (context == null) {
            return
        }
        bottomView.removeAllViews()
        bottomView.visibility = View.VISIBLE

        val view = TextView(context)
        view.setTextColor(view.context.resources.getColor(R.color.core__text_third_color))
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        // Only tab 0 gets the end-of-list text; the usage and expired tabs say only the last 3
        // months are kept.
        view.text = if (tab == 0) "已经到底了" else "只保留最近3个月的记录"
        val layoutParams = bottomView.layoutParams
        view.height = DensityUtils.dip2px(50f)
        view.width = ViewGroup.LayoutParams.MATCH_PARENT
        view.layoutParams = layoutParams
        view.gravity = Gravity.CENTER
        bottomView.addView(view)
    }
}
