/*
 * Hosts a three-tab ranking screen. The first tab is CoachGiftRankingListFragment. The other two
 * are CoachRankingListFragment instances that differ only in the RankType stored under "TYPE"
 * (CITY, then JIAXIAO). On inflate and at each start of loading, it also asks the server for an
 * activity banner and shows the hotCoach image only when the server says to. Tab positions 0 to 2
 * map to analytics events in onTabSelectChanged, so the tab order built here must match those
 * branches.
 */
package cn.callalin.android.mars.coach.business.main.ranking.fragment

import cn.callalin.android.core.utils.DensityUtils
import app.tabs.TabFragment
import app.tabs.TabInfo
import cn.callalin.android.core.activity.UrlRouter
import ui.onClick

import android.os.Bundle
import android.view.View

import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.main.ranking.RankType
import cn.callalin.android.mars.coach.business.main.ranking.http.CoachRankingApi
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip

class RankingTabFragment : TabFragment() {

    /**
     * The order in which tabs are added here sets the positions that onTabSelectChanged and
     * setCurrentItem rely on.
     */
    override fun getFragmentInfos(): MutableList<TabInfo> {
        val tabInfoList = arrayListOf<TabInfo>()

        val todayRankingTab = TabInfo(PagerSlidingTabStrip.Tab("最受欢迎排名", "最受欢迎排名"),
            CoachGiftRankingListFragment::class.java, null)
        tabInfoList.add(todayRankingTab)

        // The city tab's second label is built from MarsUtils.getCityName() followed by "地区", so
        // it changes with the city that call returns.
        val cityRankingTitle = PagerSlidingTabStrip.Tab("教练排名", "${MarsUtils.getCityName()}地区")
        val cityRankingTab = TabInfo(cityRankingTitle, CoachRankingListFragment::class.java, Bundle().apply {
            putSerializable("TYPE", RankType.CITY)
        }
        )
        tabInfoList.add(cityRankingTab)

        val jiaxiaoRankingTitle = PagerSlidingTabStrip.Tab("同驾校", "同驾校")
        val jiaxiaoRankingTab = TabInfo(jiaxiaoRankingTitle, CoachRankingListFragment::class.java, Bundle().apply {
            putSerializable("TYPE", RankType.JIAXIAO)
        }
        )
        tabInfoList.add(jiaxiaoRankingTab)
        return tabInfoList
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)

        loadHotCoach()
        arguments?.apply {
            // Callers can pass this boolean argument to open on the first tab. When the flag is
            // absent, the default tab choice is used.
            if (getBoolean("__is_from_gift_page_", false)) {
                setCurrentItem(0)
            }
        }
        // The indicator width is 105 dp, converted to pixels for the current screen density.
        tabStrip.setIndicatorWidth(DensityUtils.dip2px(105))
    }

    /**
     * The banner is requested again each time loading starts, as well as once in onInflated.
     */
    override fun onStartLoading() {
        super.onStartLoading()
        loadHotCoach()
    }

    /**
     * 加载【霸榜活动】
     */
    private fun loadHotCoach() {
        // Passes the API call and a result callback to runInBackgroundFragment. The callback only
        // changes the view when a result comes back.
        runInBackgroundFragment(this, { CoachRankingApi().getInviteStudentActivity() }, { data ->
            if (data != null && data.isShow) {
                val imageView = view?.findViewById<View>(R.id.hotCoach) as CallalinImageView
                imageView.visibility = View.VISIBLE
                imageView.loadImage(data.imageUrl, 0)
                // Tapping the banner navigates to the server-given actionUrl through UrlRouter and
                // logs a click event.
                onClick(imageView) {
                    UrlRouter.navigate(data.actionUrl)
                    MarsUtils.onEvent("教练排名页-霸榜活动-点击")
                }
            }
        })
    }

    override fun onTabSelectChanged(position: Int, tab: View?, isSelected: Boolean) {
        super.onTabSelectChanged(position, tab, isSelected)
        // Only newly selected tabs are logged. Position 1 is the city tab and position 2 is the
        // same-school tab, as built in getFragmentInfos.
        if (isSelected) {
            when (position) {
                0 -> {
                    MarsUtils.onEvent("排名-最受欢迎tab-教练排名")
                }
                1 -> {
                    MarsUtils.onEvent("排名-地区tab-教练排名")
                }
                2 -> {
                    MarsUtils.onEvent("排名-同驾校tab-教练排名")
                }
            }
        }
    }

    override fun getStatName(): String {
        return "教练排名"
    }

    /**
     * Returns the same string that getStatName uses.
     */
    override fun getDefaultTabKey(): String {
        return "教练排名"
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars_coach__fragment_ranking_tab
    }

}
