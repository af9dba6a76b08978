/*
 * Lists the training fields of a JiaXiaoDetail given in the fragment arguments, in the same way as
 * the exam-field list. newInstance stores the detail under "jiaXiaoDetail", and onInflated copies
 * it into a field. The fetcher returns its training-field list as the only page for
 * ShowAllTrainFieldAdapter. With loading more disabled, the footer shows an ApplyListEndView once
 * the list ends.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.fragment

import adapter.ListAdapter2
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher

import android.os.Bundle
import android.view.View

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.adapter.ShowAllTrainFieldAdapter
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.JiaXiaoDetail
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.TrainField
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.ApplyListEndView
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadListFragment
import cn.callalin.android.ui.framework.fetcher.page.PageModel

class ShowAllTrainFieldFragment : MarsAsyncLoadListFragment<TrainField>() {
    /**
     * Filled in onInflated, and only when arguments exist.
     */
    private var jiaXiaoDetail: JiaXiaoDetail? = null


    override fun getMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        if (arguments != null) {
            this.jiaXiaoDetail = arguments!!.getSerializable("jiaXiaoDetail") as JiaXiaoDetail
        }
    }

    /**
     * All training fields arrive in one fetch, so no further pages are requested.
     */
    override fun canLoadMore(): Boolean {
        return false
    }

    override fun createAdapter(): ListAdapter2<TrainField> {
        return ShowAllTrainFieldAdapter()
    }

    override fun getStatName(): String {
        return "训练场列表"
    }

    override fun createDataSource(): PageFetcher<TrainField> {
        return object : PageFetcher<TrainField>() {
            override fun fetch(pageModel: PageModel): List<TrainField> {
                // There is no null check here, unlike the exam list, so fetch requires onInflated
                // to have stored the detail first.
                return jiaXiaoDetail!!.getTrainFields()
            }
        }
    }

    // Replaces the default footer content with the end-of-list view
    override fun showNoMoreFooter() {
        super.showNoMoreFooter()
        this.bottomView.visibility = View.VISIBLE
        // Removing old children before adding keeps one end view even when the footer is shown
        // again.
        this.bottomView.getBottomView().removeAllViews()
        val view = ApplyListEndView.newInstance(context)
        this.bottomView.getBottomView().visibility = View.VISIBLE
        this.bottomView.getBottomView().addView(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(jiaXiaoDetail: JiaXiaoDetail): ShowAllTrainFieldFragment {
            val fragment = ShowAllTrainFieldFragment()
            val args = Bundle()
            // This is the same key that onInflated reads, so the two must change together.
            args.putSerializable("jiaXiaoDetail", jiaXiaoDetail)
            fragment.arguments = args
            return fragment
        }
    }


}
