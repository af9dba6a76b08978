/*
 * Hosts three CouponListFragment pages, unused, used and expired, each given its own tab index
 * argument. The "extra|tab" argument from newInstance picks which page is selected first, and each
 * page switch sends an analytics event for the used and expired tabs.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.discount.fragment

import android.os.Bundle
import android.view.View
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip
import app.tabs.TabFragment
import app.tabs.TabInfo

class CouponTabFragment : TabFragment() {
    override fun getFragmentInfos(): List<TabInfo> {
        return listOf(
                TabInfo(PagerSlidingTabStrip.Tab("未使用", "未使用"), CouponListFragment::class.java, createTabArguments(0)),
                TabInfo(PagerSlidingTabStrip.Tab("使用记录", "使用记录"), CouponListFragment::class.java, createTabArguments(1)),
                TabInfo(PagerSlidingTabStrip.Tab("已过期", "已过期"), CouponListFragment::class.java, createTabArguments(2)))
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars_coach__fragment_coupon_tab
    }

    override fun onInflated(view: View?, bundle: Bundle?) {
        super.onInflated(view, bundle)
        val arguments = arguments
        // Falls back to the first tab when there are no arguments or the key is absent, since
        // getInt returns 0 then.
        selectItem(arguments?.getInt("extra|tab") ?: 0, null)
    }

    override fun onPageSelected(i: Int) {
        super.onPageSelected(i)
        // Index 0, and any index outside 0 to 2, keeps the empty action, yet onEvent is still
        // called with it.
        var action = ""
        when (i) {
            0 -> {
            }

            1 -> {
                action = "优惠券页-使用记录-点击"
            }

            2 -> {
                action = "优惠券页-已过期-点击"
            }
        }
        MarsUtils.onEvent(action)
    }

    private fun createTabArguments(i: Int): Bundle {
        val bundle = Bundle()
        // Same key CouponListFragment reads to choose its query and texts.
        bundle.putInt("extra|tab", i)
        return bundle
    }

    companion object {

        /**
         * tab is not range-checked here; it is passed straight to selectItem in onInflated.
         */
        fun newInstance(tab: Int): CouponTabFragment {
            val fragment = CouponTabFragment()
            val bundle = Bundle()
            bundle.putInt("extra|tab", tab)
            fragment.arguments = bundle
            return fragment
        }
    }
}
