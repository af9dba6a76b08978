/*
 * Paged list of ExamInfo results for one group. Pages are fetched through
 * OfferHttpHelper.queryExamList, starting at page 1. The group comes from the arguments and is
 * read each time a page is fetched. The fragment also binds a click on an invite view that opens
 * the recommend H5 page and logs an event, and it shows errorView on load errors.
 */
package cn.callalin.android.mars.coach.business.tools.exam.fragment

import android.os.Bundle
import android.view.View
import adapter.ListAdapter2
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher
import ui.ViewClickBinder
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.H5PageLauncher
import cn.callalin.android.mars.coach.business.tools.exam.adapter.ExamAdapter
import cn.callalin.android.mars.coach.business.tools.exam.http.OfferHttpHelper
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamInfo
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadListFragment
import cn.callalin.android.ui.framework.fetcher.page.PageModel

class ExamListFragment : MarsAsyncLoadListFragment<ExamInfo>() {

    /**
     * Stays 1 only when there are no arguments at all; Bundle.getInt returns 0 if the arguments
     * lack the "group" key.
     */
    private var group: Int = 1

    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(contentView, savedInstanceState)

        // This runs after super, but group is read only inside fetch, so any fetch that runs later
        // uses the value from the arguments.
        readGroupArgument()
        initListener()
    }

    private fun initListener() {
        ViewClickBinder.bindClick(view?.findViewById<View>(R.id.applyRecommendView) as View) {
            H5PageLauncher.openRecommend()
            MarsUtils.onEvent("模拟考试-马上邀请-无学员列表页")
        }
    }

    private fun readGroupArgument() {
        val bundle = arguments
        if (bundle != null) {
            group = bundle.getInt(groupKey)
        }
    }

    companion object {
        const val groupKey = "group"
    }

    private var adapter: ExamAdapter? = null

    /**
     * Keeps a single ExamAdapter, so repeated calls return the same instance instead of a new
     * empty one.
     */
    override fun createAdapter(): ListAdapter2<ExamInfo> {
        if (adapter != null) {
            return adapter!!
        }
        adapter = ExamAdapter()
        return adapter!!
    }

    override fun createDataSource(): PageFetcher<ExamInfo>? {
        return object : PageFetcher<ExamInfo>() {
            /**
             * For example, with group 2 and the second page of size 20, this calls
             * queryExamList(2, 2, 20).
             */
            override fun fetch(model: PageModel): MutableList<ExamInfo>? {
                return OfferHttpHelper.queryExamList(group, model.page, model.pageSize)
            }
        }
    }

    override fun showErrorView() {
        (view?.findViewById<View>(R.id.errorView) as View).visibility = View.VISIBLE
    }

    /**
     * Page-number paging from getStartPage, so the first request asks for page 1.
     */
    override fun getMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun getStartPage(): Int {
        return 1
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_exam_list
    }
}
