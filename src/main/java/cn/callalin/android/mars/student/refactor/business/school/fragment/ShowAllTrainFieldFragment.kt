/*
 * A list of a driving school's training fields, taken from a JiaXiaoDetail in the arguments bundle
 * rather than loaded page by page. onInflated reads the detail into jiaXiaoDetail. The fetcher
 * later returns its trainFields list whole, so fetch relies on onInflated having run first.
 * Load-more is disabled, and when the list runs out of data an ApplyListEndView is shown below it.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment

import android.os.Bundle
import android.view.View

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.adapter.ShowAllTrainFieldAdapter
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.JiaXiaoDetail
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.TrainField
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.ApplyListEndView
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadListFragment
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel

import adapter.BaseListAdapter

class ShowAllTrainFieldFragment : MarsAsyncLoadListFragment<TrainField>() {
    override fun newFetcher(): PageFetcher<TrainField> {
        return object : PageFetcher<TrainField>(){
            override fun fetch(pageModel: PageModel): MutableList<TrainField> {
                // The page model is ignored, so every request returns the same full list; !!
                // throws if no detail was set.
                return jiaXiaoDetail!!.trainFields
            }
        }
    }

    override fun newAdapter(): BaseListAdapter<TrainField> {
        return ShowAllTrainFieldAdapter()
    }

    /**
     * All fields arrive in a single fetch, so there is no next page to request.
     */
    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun getPageMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun getStatName(): String {
        return "训练场列表"
    }

    // Shows the end-of-list view below the list.
    override fun onNoMoreData() {
        super.onNoMoreData()
        bottomView.visibility = View.VISIBLE
        // Clearing the container first keeps repeated calls from stacking several end views.
        bottomView.bottomView.removeAllViews()
        val endView = ApplyListEndView.newInstance(context)
        bottomView.bottomView.visibility = View.VISIBLE
        bottomView.bottomView.addView(endView)
    }

    protected override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        val bundle = this.arguments
        if (bundle != null) {
            // If the bundle lacks this key, casting the null result throws; with no bundle at all,
            // jiaXiaoDetail stays null.
            jiaXiaoDetail = bundle.getSerializable("jiaXiaoDetail") as JiaXiaoDetail
        }
    }

    private var jiaXiaoDetail: JiaXiaoDetail? = null

        get() {
            return field
        }
        set(value) {
            field = value
        }

    companion object {
        /**
         * Stores the detail under the same key that onInflated reads.
         */
        fun newInstance(jiaXiaoDetail: JiaXiaoDetail): ShowAllTrainFieldFragment {
            val showAllTrainFieldFragment = ShowAllTrainFieldFragment()
            val bundle = Bundle()
            bundle.putSerializable("jiaXiaoDetail", jiaXiaoDetail)
            showAllTrainFieldFragment.arguments = bundle
            return showAllTrainFieldFragment
        }
    }
}
