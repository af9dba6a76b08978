/*
 * Builds a two-tab pager, one tab per subject, where each tab is a TeachVideoListFragment told its
 * subject through its arguments bundle. applyCarStyle addresses the tabs by position 0 and 1. That
 * relies on the order in which getFragmentInfos adds them.
 */
package cn.callalin.android.mars.coach.business.tools.teachvideo

import android.os.Bundle
import app.tabs.TabFragment
import app.tabs.TabInfo
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip

class TeachVideoFragment : TabFragment() {

    override fun getStatName(): String {
        return "教学视频"
    }

    override fun getFragmentInfos(): List<TabInfo> {
        val fragmentInfos = ArrayList<TabInfo>()
        // Tab order here fixes the indices applyCarStyle uses: index 0 is the first subject, index
        // 1 the second.
        fragmentInfos.add(TabInfo(PagerSlidingTabStrip.Tab("科二", "科二"), TeachVideoListFragment::class.java, subjectArgs(Subject.TWO.getSubject())))
        fragmentInfos.add(TabInfo(PagerSlidingTabStrip.Tab("科三", "科三"), TeachVideoListFragment::class.java, subjectArgs(Subject.THREE.getSubject())))
        return fragmentInfos
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_video_layout
    }

    /**
     * The key must be EXTRA_SUBJECT because that is the key TeachVideoListFragment reads in
     * initViews.
     */
    private fun subjectArgs(subject: Int): Bundle {
        return Bundle().apply {
            putInt(TeachVideoListFragment.EXTRA_SUBJECT, subject)
        }
    }

    /**
     * Both lists receive the same dbCarStyle string, and each one refetches from its first page.
     */
    fun applyCarStyle(carStyle: CarStyle) {
        (getFragment(0) as TeachVideoListFragment).updateCarStyle(carStyle.dbCarStyle)
        (getFragment(1) as TeachVideoListFragment).updateCarStyle(carStyle.dbCarStyle)
    }

    companion object {

        fun newInstance(): TeachVideoFragment {
            return TeachVideoFragment()
        }



    }

}
