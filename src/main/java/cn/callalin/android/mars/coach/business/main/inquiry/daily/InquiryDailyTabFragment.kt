/*
 * Shows four tabs that all host InquiryDailyFragment and differ only in the DailyType stored in
 * each tab's arguments. When loading starts, it fetches a StatBannerModel through
 * runInBackgroundFragment and passes the result to enableStatBanner only when its display flag is
 * true. enableStatBanner then reveals and fills the banner views in this fragment's layout, so
 * that layout must be inflated by the time the result arrives.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.daily

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.tabs.TabFragment
import app.tabs.TabInfo
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.StatBannerModel
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip
import ui.ViewClickBinder
import cn.callalin.android.core.activity.UrlRouter

class InquiryDailyTabFragment : TabFragment() {

    /**
     * List order is tab order, shortest range first; the label text is used as both tab id and
     * title.
     */
    override fun getFragmentInfos(): List<TabInfo>? {
        return ArrayList<TabInfo>().apply {
            add(TabInfo(PagerSlidingTabStrip.Tab("近一周", "近一周"),
                    InquiryDailyFragment::class.java, createArgs(InquiryDailyFragment.DailyType.WEEK)))
            add(TabInfo(PagerSlidingTabStrip.Tab("近一月", "近一月"),
                    InquiryDailyFragment::class.java, createArgs(InquiryDailyFragment.DailyType.MONTH)))
            add(TabInfo(PagerSlidingTabStrip.Tab("近三月", "近三月"),
                    InquiryDailyFragment::class.java, createArgs(InquiryDailyFragment.DailyType.THREE_MONTH)))
            add(TabInfo(PagerSlidingTabStrip.Tab("近半年", "近半年"),
                    InquiryDailyFragment::class.java, createArgs(InquiryDailyFragment.DailyType.HALF_YEAR)))
        }
    }

    override fun onStartLoading() {
        super.onStartLoading()
        runInBackgroundFragment(this, {
            return@runInBackgroundFragment InquiryDailyApi().statBanner
        }, {
            // With display false the banner keeps its layout visibility, so nothing is shown.
            if (it.display) {
                enableStatBanner(it)
            }
        })
    }

    /**
     * Expects the current view to contain banner, banner_message and banner_action. The casts fail
     * if the view is gone.
     */
    private fun enableStatBanner(statModel: StatBannerModel) {
        (view?.findViewById<View>(R.id.banner) as View).visibility = View.VISIBLE
        (view?.findViewById<View>(R.id.banner_message) as TextView).text = statModel.message
        (view?.findViewById<View>(R.id.banner_action) as TextView).apply {
            text = statModel.actionName
            ViewClickBinder.onClick(this) {
                UrlRouter.navigate(statModel.actionUrl)
                // The event name joins the action name and source, so each pair is counted
                // separately.
                MarsUtils.onEvent("招生日报-${statModel.actionName}-${statModel.source}")
            }
        }
    }

    private fun createArgs(type: InquiryDailyFragment.DailyType): Bundle {
        return Bundle().apply {
            // The range travels as a Serializable under this key in the fragment's argument
            // Bundle.
            putSerializable("__extra_daily_type__", type)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_inquiry_daily_tab
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
