/*
 * Shows a pager of four tabs that all use RecruitStudentDailyFragment, each given a different
 * DailyType through its argument bundle. When loading starts it also fetches a stat banner
 * asynchronously. If the returned model's display flag is true, enableStatBanner shows the banner
 * and fills it from the model; otherwise the banner is not touched.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.microschool.http.AskPriceDailyApi
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.StatBannerModel
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.asyncRequest
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip

import app.tabs.TabFragment as BaseTabFragment
import app.tabs.TabInfo as PageTab

import cn.callalin.android.core.activity.UrlRouter

/**
 * 招生日报（包含4个Tab，近三个月、近半年、近一个月、近一周）
 */
class RecruitStudentDailyTabFragment : BaseTabFragment() {

    override fun onStartLoading() {
        super.onStartLoading()
        // The first lambda fetches the banner through AskPriceDailyApi, and the second receives
        // the resulting StatBannerModel.
        asyncRequest({ AskPriceDailyApi().statBanner }, { model ->
            if (model.display) {
                enableStatBanner(model)
            }
        })
    }

    /**
     * Looks up each view from the fragment's root view on every call, so it needs that view to
     * exist when the request completes.
     */
    private fun enableStatBanner(model: StatBannerModel) {
        (view?.findViewById<View>(R.id.stat_layout) as View).visibility = View.VISIBLE
        (view?.findViewById<View>(com.zenranix.jiakao.android.kehuo.R.id.desc) as TextView).text = model.message
        (view?.findViewById<View>(R.id.action) as TextView).run {
            text = model.actionName
            // The event name joins actionName and source with dashes. For example, actionName "A"
            // and source "B" give "招生日报-A-B", and a null field appears as the text "null".
            setOnClickListener {
                UrlRouter.navigate(model.actionUrl)
                MarsUtils.onEvent("招生日报-" + model.actionName + "-" + model.source)
            }
        }
    }

    override fun getTabInfos(): MutableList<PageTab>? {
        // The order of the add calls sets the tab order: week, month, three months, then half
        // year.
        val tabs = ArrayList<PageTab>()
        tabs.add(PageTab(PagerSlidingTabStrip.Tab("近一周", "近一周"), RecruitStudentDailyFragment::class.java, createTypeArguments(RecruitStudentDailyFragment.DailyType.WEEK)))
        tabs.add(PageTab(PagerSlidingTabStrip.Tab("近一月", "近一月"), RecruitStudentDailyFragment::class.java, createTypeArguments(RecruitStudentDailyFragment.DailyType.MONTH)))
        tabs.add(PageTab(PagerSlidingTabStrip.Tab("近三月", "近三月"), RecruitStudentDailyFragment::class.java, createTypeArguments(RecruitStudentDailyFragment.DailyType.THREE_MONTH)))
        tabs.add(PageTab(PagerSlidingTabStrip.Tab("近半年", "近半年"), RecruitStudentDailyFragment::class.java, createTypeArguments(RecruitStudentDailyFragment.DailyType.HALF_YEAR)))
        return tabs
    }

    /**
     * Stores the type under "__extra_daily_type__". A null type is stored as null.
     */
    private fun createTypeArguments(type: RecruitStudentDailyFragment.DailyType?): Bundle {
        val bundle = Bundle()
        bundle.putSerializable("__extra_daily_type__", type)
        return bundle
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
    }

    override fun getLayoutResId(): Int = R.layout.mars__tab_fragment_recruit_student
}
