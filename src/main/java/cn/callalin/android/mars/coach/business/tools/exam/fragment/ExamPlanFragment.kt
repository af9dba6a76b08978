/*
 * Shows the exam plans for one date as a paged list and lets the coach open a screen to add a
 * plan. The date arrives through the argument bundle written by newInstance and is read in
 * onInflated. setExamDate can later replace the date, and it triggers a reload. Each fetch asks
 * ExamPlanApi for the plans of the current examDate, and onResume reloads on every return to the
 * screen. A tips row is added under the list once the end is reached, and an illustrated tips view
 * replaces an empty result.
 */
package cn.callalin.android.mars.coach.business.tools.exam.fragment

import cn.callalin.android.mars.R

import adapter.ListAdapter2

import cn.callalin.android.core.utils.DensityUtils

import cn.callalin.android.ui.framework.fetcher.page.PageFetcher

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.tools.exam.activity.ExamPlanDetailActivity
import cn.callalin.android.mars.coach.business.tools.exam.adapter.ExamPlanAdapter
import cn.callalin.android.mars.coach.business.tools.exam.http.request.ExamPlanApi
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamPlanItemModel
import cn.callalin.android.mars.coach.common.view.TipsViewWithActionButton
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadListFragment
import cn.callalin.android.ui.framework.fetcher.page.PageModel

import ui.ViewClickBinder

class ExamPlanFragment : MarsAsyncLoadListFragment<ExamPlanItemModel>() {

    /**
     * Created on first use, which is the first fetch.
     */
    private val api by lazy { ExamPlanApi() }
    private var examDate: String? = null

    companion object {

        /**
         * Key shared by newInstance, which writes the date, and onInflated, which reads it back.
         */
        const val EXTRA_EXAM_DATE = "extra|exam_date"

        fun newInstance(date: String): ExamPlanFragment {
            val f = ExamPlanFragment()
            val args = Bundle()
            args.putString(EXTRA_EXAM_DATE, date)
            f.arguments = args
            return f
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.tools__fragment_exam_plan
    }

    override fun getMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun createDataSource(): PageFetcher<ExamPlanItemModel> {
        return object : PageFetcher<ExamPlanItemModel>() {
            /**
             * Reads examDate at call time, so a date set by setExamDate is used by the next load.
             */
            override fun fetch(pageModel: PageModel?): List<ExamPlanItemModel>? {
                return api.queryExamPlans(examDate)
            }
        }
    }

    override fun createAdapter(): ListAdapter2<ExamPlanItemModel> {
        return ExamPlanAdapter()
    }

    // Adds the tips layout below the list and shows it
    private fun initBottomView() {
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            this.height = DensityUtils.dip2px(44f)
            this.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        bottomView.bottomView.addView(View.inflate(context, R.layout.tools__list_item_exam_tips, null))
        bottomView.bottomView.visibility = View.VISIBLE
    }

    override fun showNoMoreFooter() {
        super.showNoMoreFooter()
        initBottomView()
    }

    override fun onNoFetchResult() {
        // A detached fragment has no context to build the view with, so nothing is shown.
        if (!isAdded) return
        val emptyView = TipsViewWithActionButton.createWithTitle(context,
                R.drawable.tools__exam_non_student,
                "",
                "暂无考试安排记录，点击下方按钮添加吧")
        showCustomStateView(emptyView, View.OnClickListener {
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the fragment comes back, so a plan entered in ExamPlanDetailActivity
        // appears on return.
        onRefresh()
    }

    override fun onInflated(view: View?, savedInstanceState: Bundle?) {
        examDate = arguments?.getString(EXTRA_EXAM_DATE)
        // The date is read before the base class inflates, so it is already in place for anything
        // that step starts.
        super.onInflated(view, savedInstanceState)

        // The cast throws if the layout has no btn_add_plan.
        ViewClickBinder.click(this.view?.findViewById<View>(R.id.btn_add_plan) as View) { openPlanDetail() }
    }

    //点击增加安排按钮，跳转到考试安排详情页
    private fun openPlanDetail() {
        ExamPlanDetailActivity.launch(context!!)
        MarsUtils.onEvent("考试安排-录入考试安排")
    }

    fun setExamDate(examDate: String) {
        this.examDate = examDate
        onRefresh()
    }
}
