/*
 * Hosts the school-side main screen as four swipeable bottom tabs (home, coach, student and my),
 * each backed by its own fragment. When a page is selected, it restyles the activity's title bar,
 * tells the listener which tab is active and logs an analytics event. The host activity must be a
 * SchoolMainActivity, because the title restyling casts to it.
 */
package cn.callalin.android.mars.school.business.main.fragment

import cn.callalin.android.mars.R
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.view.View
import app.tabs.TabFragment
import app.tabs.TabInfo
import cn.callalin.android.mars.coach.common.interaction.Event
import cn.callalin.android.mars.coach.common.interaction.InteractionListener
import cn.callalin.android.mars.coach.common.view.BottomTabView
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.school.business.coach.CoachFragment
import cn.callalin.android.mars.school.business.main.activity.SchoolMainActivity
import cn.callalin.android.mars.school.business.me.fragment.SchoolMyFragment
import cn.callalin.android.mars.school.business.student.StudentFragment
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip

/**
 * 驾校端主页面Fragment
 */
class SchoolMainFragment : TabFragment() {
    /**
     * Optional; if it is never set, tab changes are only logged, not reported.
     */
    private var listener: InteractionListener? = null
    private var titleView: View? = null

    override fun getLayoutResId(): Int {
        return R.layout.school__fragment_main
    }

    /**
     * The list order fixes the page indices: 0 is home, 1 coach, 2 student and 3 my.
     * onPageSelected and trackTabClick rely on that order, and context!! throws if this is called
     * while detached.
     */
    override fun getTabInfos(): List<TabInfo> {
        return ArrayList<TabInfo>().apply {
            this += TabInfo(
                    PagerSlidingTabStrip.Tab("首页", BottomTabView.createForTab(context!!, BottomTabView.Tab.MAIN)),
                    SchoolHomePageFragment::class.java, null
            )
            this += TabInfo(
                    PagerSlidingTabStrip.Tab("教练", BottomTabView.createForTab(context!!, BottomTabView.Tab.COACH)),
                    CoachFragment::class.java, null
            )
            this += TabInfo(
                    PagerSlidingTabStrip.Tab("学员", BottomTabView.createForTab(context!!, BottomTabView.Tab.STUDENT)),
                    StudentFragment::class.java, null
            )
            this += TabInfo(
                    PagerSlidingTabStrip.Tab("我的", BottomTabView.createForTab(context!!, BottomTabView.Tab.SCHOOL_MY)),
                    SchoolMyFragment::class.java, null
            )
        }
    }

    /**
     * Matches the label given to the first tab in getTabInfos.
     */
    override fun getInitialTabId(): String {
        return "首页"
    }

    fun setListener(listener: InteractionListener) {
        this.listener = listener
    }

    override fun onContentViewCreated(contentView: View, bundle: Bundle?) {
        super.onContentViewCreated(contentView, bundle)
        setSwipeEnabled(true)
        offscreenLimit = 4
    }

    override fun onPageSelected(i: Int) {
        super.onPageSelected(i)
        val extras = Bundle()
        var tab = getTabIdAt(i)
        // Only index 3, the my tab, gets the blue title bar; every other index restores the
        // default colors.
        updateTitleBarStyle(i == 3)
        // For the my tab the listener receives an empty TAB_ID, so selecting index 2 sends the
        // student tab's id but index 3 sends an empty string.
        if (i == 3) tab = ""
        extras.putString("TAB_ID", tab)
        listener?.onInteraction(Event.BOTTOM_TAB_SELECTED, extras)
        trackTabClick(i)
    }

    private fun trackTabClick(i: Int) {
        when (i) {
            0 -> {
                MarsUtils.onEvent("页面-驾校主导航-首页")
            }
            1 -> {
                MarsUtils.onEvent("页面-驾校主导航-教练")
            }
            2 -> {
                MarsUtils.onEvent("页面-驾校主导航-学员")
            }
            3 -> {
                MarsUtils.onEvent("页面-驾校主导航-我的")
            }
        }
    }

    private fun updateTitleBarStyle(active : Boolean) {
        // Returns early when the fragment has no attached activity, since the resources and the
        // cast below need one.
        if (activity == null || !isAdded || isDetached) {
            return
        }
        val activity = activity as SchoolMainActivity
        // The title view is looked up once and reused on later selections.
        if (titleView == null) {
            titleView = activity.getTitleView() as View
        }
        if (!active) {
            titleView?.setBackgroundResource(R.drawable.mars__bg_title_actionbar)
            activity.applyThemeColors(ResourcesCompat.getColor(resources, R.color.mars__title_bar_color, null),
                    ResourcesCompat.getColor(resources, R.color.mars__common_color, null), 0)
        } else {
            // Active style: a blue background, with white passed as the first and third theme
            // color arguments.
            titleView?.setBackgroundColor(Color.parseColor("#008FF8"))
            activity.applyThemeColors(Color.parseColor("#ffffff"), Color.parseColor("#008FF8"), Color.parseColor("#ffffff"))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
