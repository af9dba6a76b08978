/*
 * Sets up two pager tabs, each a TeachVideoListFragment that gets its subject number through its
 * arguments bundle, and forwards a vehicle-type change to both. updateCarStyle looks the pages up
 * at index 0 and index 1. It therefore relies on createTabs adding the two tabs in that order and
 * on both pages existing when it is called.
 */
package cn.callalin.android.mars.refactor.business.teachvideo

import android.os.Bundle

import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.Subject
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip

import tab.BaseTabFragment
import tab.PagerTabItem

class TeachVideoFragment : BaseTabFragment() {

    companion object {
        fun newInstance(): TeachVideoFragment {
            return TeachVideoFragment()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_teach_video;
    }

    override fun getStatName(): String {
        return "教学视频";
    }

    override fun createTabs(): List<PagerTabItem> {
        val tabs = ArrayList<PagerTabItem>()
        tabs.add(PagerTabItem(PagerSlidingTabStrip.Tab("科二", "科二"), TeachVideoListFragment::class.java, createArgs(Subject.TWO.getSubject())))
        tabs.add(PagerTabItem(PagerSlidingTabStrip.Tab("科三", "科三"), TeachVideoListFragment::class.java, createArgs(Subject.THREE.getSubject())))
        return tabs
    }

    fun updateCarStyle(carStyle: CarStyle) {
        val twoFragment = getFragmentAt(0) as TeachVideoListFragment
        twoFragment.updateCarStyle(carStyle.dbCarStyle)
        val threeFragment = getFragmentAt(1) as TeachVideoListFragment
        threeFragment.updateCarStyle(carStyle.dbCarStyle)
    }

    private fun createArgs(subject: Int): Bundle {
        val args = Bundle()
        // Uses the list fragment's own key so that onInflated can read the subject back.
        args.putInt(TeachVideoListFragment.getSubjectArgKey(), subject)
        return args
    }
}
