package cn.callalin.android.mars.coach.business.main.inquiry.fragment

import android.os.Bundle
import app.tabs.TabFragment
import app.tabs.TabInfo
import cn.callalin.android.mars.coach.business.main.inquiry.InquiryUtils
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip

/**
 * 询价广场: one inquiry list a target mode (平台分配, 学员直投, 独享询价), each an InquiryListFragment.
 */
class InquiryTabFragment : TabFragment() {

    override fun getFragmentInfos(): MutableList<TabInfo> {
        val list = ArrayList<TabInfo>()
        for (mode in 1..3) {
            val title = InquiryUtils.getInquiryTabTitle(mode).removeSuffix("TAB")
            val args = Bundle()
            args.putInt(InquiryListFragment.EXTRA_LABEL_INDEX, mode)
            list.add(TabInfo(PagerSlidingTabStrip.Tab(title, title), InquiryListFragment::class.java, args))
        }
        return list
    }

    /** Reloads the list of the tab shown. */
    fun reloadCurrentTab() {
        (getFragment(currentItem) as? InquiryListFragment)?.reload()
    }
}
