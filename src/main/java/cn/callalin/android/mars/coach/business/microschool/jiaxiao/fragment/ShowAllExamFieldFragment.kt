/*
 * Lists the exam fields held by a JiaXiaoDetail passed in through the fragment arguments.
 * newInstance stores the detail under the key "jiaXiaoDetail", and onInflated reads it back into a
 * field. The page fetcher then returns that object's exam-field list as a single page for
 * ShowAllExamFieldAdapter to render. Because canLoadMore is false, the list stops after that page,
 * and showNoMoreFooter fills the footer with an ApplyListEndView.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.fragment

import adapter.ListAdapter2
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher

import android.os.Bundle
import android.view.View

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.adapter.ShowAllExamFieldAdapter
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.ExamFieldModel
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.JiaXiaoDetail
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.ApplyListEndView
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadListFragment
import cn.callalin.android.ui.framework.fetcher.page.PageModel

class ShowAllExamFieldFragment : MarsAsyncLoadListFragment<ExamFieldModel>() {
    /**
     * Set only in onInflated, and stays null when the fragment was created without arguments.
     */
    private var jiaXiaoDetail: JiaXiaoDetail? = null

    override fun getMode(): PageModel.PageMode? {
        return PageModel.PageMode.PAGE
    }

    override fun onInflated(view: View?, savedInstanceState: Bundle?) {
        super.onInflated(view, savedInstanceState)
        if (arguments != null) {
            this.jiaXiaoDetail = arguments!!.getSerializable("jiaXiaoDetail") as JiaXiaoDetail
        }
    }

    /**
     * The whole list comes from the detail in one fetch, so requesting pages beyond the first is
     * turned off.
     */
    override fun canLoadMore(): Boolean {
        return false
    }

    override fun createAdapter(): ListAdapter2<ExamFieldModel>? {
        return ShowAllExamFieldAdapter()
    }

    override fun getStatName(): String {
        return "考场列表"
    }

    override fun createDataSource(): PageFetcher<ExamFieldModel> {
        return object : PageFetcher<ExamFieldModel>() {
            override fun fetch(pageModel: PageModel?): List<ExamFieldModel>? {
                // When no detail was stored, fetch returns null rather than a list.
                if (jiaXiaoDetail != null) {
                    return jiaXiaoDetail!!.getExamFields()
                } else {
                    return null
                }
            }
        }
    }

    // Replaces the default footer content with the end-of-list view
    override fun showNoMoreFooter() {
        super.showNoMoreFooter()
        this.bottomView.visibility = View.VISIBLE
        // Clearing the container first keeps a single end view in the footer even if this runs
        // more than once.
        this.bottomView.getBottomView().removeAllViews()
        val view = ApplyListEndView.newInstance(context)
        this.bottomView.getBottomView().visibility = View.VISIBLE
        this.bottomView.getBottomView().addView(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(jiaXiaoDetail: JiaXiaoDetail): ShowAllExamFieldFragment {
            val fragment = ShowAllExamFieldFragment()
            val args = Bundle()
            // This key must match the one read back in onInflated, or the detail is not found.
            args.putSerializable("jiaXiaoDetail", jiaXiaoDetail)
            fragment.arguments = args
            return fragment
        }
    }
}
