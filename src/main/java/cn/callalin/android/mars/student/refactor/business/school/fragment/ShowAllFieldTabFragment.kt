/*
 * A two-tab pager screen that shows a driving school's training fields and exam fields. Each tab
 * page receives this fragment's own arguments bundle. The "jiaXiaoDetail" entry put there by
 * newInstance therefore reaches both child fragments.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment

import android.os.Bundle
import android.view.View

import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.fragment.ShowAllExamFieldFragment
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.JiaXiaoDetail
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip

import tabpager.TabPage
import tabpager.TabPagerFragment

class ShowAllFieldTabFragment : TabPagerFragment() {
    override fun getTabPages(): List<TabPage> {
        val list = ArrayList<TabPage>()
        // Tabs appear in list order, so the training-field tab comes first and the exam-field tab
        // second.
        list.add(TabPage(PagerSlidingTabStrip.Tab("训练场", "训练场"),
                ShowAllTrainFieldFragment::class.java,
                arguments))
        list.add(TabPage(PagerSlidingTabStrip.Tab("考场", "考场"),
                ShowAllExamFieldFragment::class.java,
                arguments))
        return list
    }

    override fun getStatName(): String {
        return "场地列表"
    }

    /**
     * Adds nothing to the base behaviour, because the tabs come from getTabPages.
     */
    override fun onInflated(view: View?, bundle: Bundle?) {
        super.onInflated(view, bundle)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_show_all_field_tab
    }

    /**
     * Builds and returns a new fragment and leaves the one it is called on unchanged, so the
     * caller must use the returned instance.
     */
    fun newInstance(jiaXiaoDetail: JiaXiaoDetail): ShowAllFieldTabFragment {
        val showAllFieldTabFragment = ShowAllFieldTabFragment()
        val bundle = Bundle()
        bundle.putSerializable("jiaXiaoDetail", jiaXiaoDetail)
        showAllFieldTabFragment.arguments = bundle
        return showAllFieldTabFragment
    }

    companion object {
        /**
         * The bundle key must match the one ShowAllTrainFieldFragment reads in onInflated.
         */
        fun newInstance(jiaXiaoDetail: JiaXiaoDetail): ShowAllFieldTabFragment {
            val showAllFieldTabFragment = ShowAllFieldTabFragment()
            val bundle = Bundle()
            bundle.putSerializable("jiaXiaoDetail", jiaXiaoDetail)
            showAllFieldTabFragment.arguments = bundle
            return showAllFieldTabFragment
        }
    }
}
