/*
 * Shows the exam fields carried by a JiaXiaoDetail as one fixed list, with no paging, no
 * pull-to-refresh and no remote loading. newInstance stores the detail in the fragment arguments,
 * initViews reads it back into jiaXiaoDetail, and the fetcher later returns that detail's
 * examFields. So the detail must be in the arguments before initViews runs, because fetch reads
 * the field it sets. When the list reports no more data, an end view is put at its bottom.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.fragment

import android.os.Bundle
import android.view.View

import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadListFragment
import cn.callalin.android.mars.refactor.business.jiaxiao.adapter.ShowAllExamFieldAdapter
import cn.callalin.android.mars.refactor.business.jiaxiao.model.ExamFieldModel
import cn.callalin.android.mars.refactor.business.jiaxiao.model.JiaXiaoDetail
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.ApplyListEndView
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase

import adapter.BaseListAdapter

import cn.callalin.android.ui.framework.fetcher.page.PageFetcher

class ShowAllExamFieldFragment : MarsAsyncLoadListFragment<ExamFieldModel>() {
    private var jiaXiaoDetail: JiaXiaoDetail? = null

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            // The arguments must hold a JiaXiaoDetail under this key, as newInstance puts it
            // there. If the key is missing, the null result fails this non-null cast.
            jiaXiaoDetail = arguments.getSerializable("jiaXiaoDetail") as JiaXiaoDetail
        }
        pullToRefreshView.mode = PullToRefreshBase.Mode.DISABLED
    }

    override fun createAdapter(): BaseListAdapter<ExamFieldModel>? {
        return ShowAllExamFieldAdapter()
    }

    override fun createFetcher(): PageFetcher<ExamFieldModel> {
        // All exam fields come with the detail passed in, nothing is loaded remotely
        return object : PageFetcher<ExamFieldModel>() {
            override fun fetch(nextPage: PageModel?): List<ExamFieldModel>? {
                // Every call returns the whole list whatever nextPage is. It returns null if no
                // detail was read.
                return jiaXiaoDetail?.examFields
            }
        }
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun getStatName(): String {
        return "考场列表"
    }

    override fun getPageMode(): PageModel.PageMode? {
        return PageModel.PageMode.PAGE
    }

    override fun onNoMoreData() {
        super.onNoMoreData()
        listView.setVisibility(View.VISIBLE)
        // Old bottom views are cleared first, so repeated calls leave a single end view.
        listView.getBottomView().removeAllViews()
        val applyListEndView = ApplyListEndView.inflateFromContext(context)
        listView.getBottomView().visibility = View.VISIBLE
        listView.getBottomView().addView(applyListEndView)
    }

    companion object {

        fun newInstance(jiaXiaoDetail: JiaXiaoDetail): ShowAllExamFieldFragment {
            val fragment = ShowAllExamFieldFragment()
            val args = Bundle()
            // The key must match the one read in initViews.
            args.putSerializable("jiaXiaoDetail", jiaXiaoDetail)
            fragment.arguments = args
            return fragment
        }
    }
}
