/*
 * Hosts two tabs over the same JiaXiaoDetail, with training fields first and exam fields second.
 * newInstance, and createInstance in the same way, put the detail in the arguments under
 * "jiaXiaoDetail". getTabInfos hands that same arguments bundle to both child fragments, which
 * read the detail back with the same key.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.fragment

import cn.callalin.android.mars.R

import android.os.Bundle

import app.tabs.TabFragment
import app.tabs.TabInfo

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.JiaXiaoDetail
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip

class ShowAllFieldTabFragment : TabFragment() {

    override fun getTabInfos(): List<TabInfo> {
        val list = ArrayList<TabInfo>()
        // Both tabs receive this fragment's own arguments, so the child fragments find the detail
        // only if it was stored under "jiaXiaoDetail".
        list.add(TabInfo(PagerSlidingTabStrip.Tab("训练场", "训练场"),
                ShowAllTrainFieldFragment::class.java, arguments))
        list.add(TabInfo(PagerSlidingTabStrip.Tab("考场", "考场"),
                ShowAllExamFieldFragment::class.java, arguments))
        return list
    }

    /**
     * Builds and returns a separate fragment exactly as newInstance does; this instance's own
     * arguments are left unchanged.
     */
    fun createInstance(jiaXiaoDetail: JiaXiaoDetail): ShowAllFieldTabFragment {
        val fragment = ShowAllFieldTabFragment()
        val args = Bundle()
        args.putSerializable("jiaXiaoDetail", jiaXiaoDetail)
        fragment.arguments = args
        return fragment
    }

    override fun getStatName(): String {
        return "场地列表"
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_show_all_filed
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(jiaXiaoDetail: JiaXiaoDetail): ShowAllFieldTabFragment {
            val fragment = ShowAllFieldTabFragment()
            val args = Bundle()
            args.putSerializable("jiaXiaoDetail", jiaXiaoDetail)
            fragment.arguments = args
            return fragment
        }
    }

}
