/*
 * Shows exam fields as a paged list: the data source asks SchoolExamFieldApi for one page at a
 * time, using page numbers starting from 1, and ExamFieldItemAdapter renders the rows.
 */
package cn.callalin.android.mars.school.business.me.fragment

import adapter.ListAdapter2
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher
import cn.callalin.android.mars.school.business.me.http.SchoolExamFieldApi
import cn.callalin.android.mars.school.business.me.mvp.adapter.ExamFieldItemAdapter
import cn.callalin.android.mars.school.business.me.mvp.model.SchoolExamFieldModel
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadListFragment
import cn.callalin.android.ui.framework.fetcher.page.PageModel

class ExamFieldListFragment : MarsAsyncLoadListFragment<SchoolExamFieldModel>() {

    override fun createAdapter(): ListAdapter2<SchoolExamFieldModel> = ExamFieldItemAdapter()

    override fun createDataSource(): PageFetcher<SchoolExamFieldModel> = object : PageFetcher<SchoolExamFieldModel>() {
        override fun fetch(model: PageModel): MutableList<SchoolExamFieldModel>? {
            return try {
                SchoolExamFieldApi().getFieldList(model.getPage())
            } catch (e: Exception) {
                Logger.d(javaClass.name, e.message)
                null
            }
        }
    }

    override fun getMode(): PageModel.PageMode = PageModel.PageMode.PAGE
    override fun getStartPage() = 1

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, not only on first display, so the list is fetched again after
        // returning from another screen.
        reload()
    }

}
