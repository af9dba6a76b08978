/*
 * Shows a cursor-paged list of student exam results, with two buttons that open the student picker
 * either to help a student bind 122 or to invite binding. The fetcher asks StudentRealResultApi
 * for the page after the current cursor. onDataLoaded then advances that cursor to the last loaded
 * row's scoreId, and resetCursor reloads it from the base class. The adapter is created once and
 * gets a listener that, given a claim type, shows that adapter's shared students for it in a
 * dialog.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.fragment

import android.os.Bundle
import android.view.View

import adapter.ListAdapter2
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.student.http.StudentRealResultApi
import cn.callalin.android.mars.coach.business.tools.student.listener.ShareStudentResultListener
import cn.callalin.android.mars.coach.business.tools.student.managestudent.activity.SelectBindStudentActivity
import cn.callalin.android.mars.coach.business.tools.student.managestudent.adapter.StudentResultAdapter
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.Bind122TipsView
import cn.callalin.android.mars.coach.business.tools.student.mvp.model.ShareStudentItemModel
import cn.callalin.android.mars.coach.business.tools.student.mvp.model.StudentResultItemModel
import cn.callalin.android.mars.coach.business.tools.student.mvp.presenter.ShareResultViewPresenter
import cn.callalin.android.mars.coach.business.tools.student.mvp.view.SharePassExamStudentView
import cn.callalin.android.mars.common.dialog.ShareViewDialog
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadListFragment
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import org.jetbrains.anko.onClick

class StudentResultFragment : MarsAsyncLoadListFragment<StudentResultItemModel>() {

    /**
     * Holds the scoreId of the last loaded row as text and is passed to listResults, so each fetch
     * continues after the previous page.
     */
    private var cursor: String? = null
    private var adapter: StudentResultAdapter? = null
    /**
     * Looks up the students grouped under claimType in the adapter. An absent key does nothing and
     * an empty list shows a toast. Otherwise the items are copied into a new list, shown through a
     * presenter on a fresh view, and displayed in a share dialog.
     */
    private val shareListener = object : ShareStudentResultListener {
        override fun onShareResult(claimType: String) {
            adapter?.sharedStudentsByDate!!.get(claimType)?.let {
                if (it.isNotEmpty()) {
                    val items: MutableList<ShareStudentItemModel> = mutableListOf()
                    val view = SharePassExamStudentView.newInstance(context)
                    val mPresenter= ShareResultViewPresenter(view)
                    items.addAll(it)
                    mPresenter.showStudents(items)
                    ShareViewDialog.newInstance(view).showDialog()
                } else {
                    ToastUtils.showToast("当天无合格学员")
                }
            }
        }
    }


    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_student_exam_result
    }

    override fun createFetcher(): PageFetcher<StudentResultItemModel> {
        return object :PageFetcher<StudentResultItemModel>(){
            override fun fetch(model: PageModel?): MutableList<StudentResultItemModel> {
                return StudentRealResultApi().listResults(cursor)
            }
        }
    }

    override fun onInflated(view: View?, bundle: Bundle?) {
        super.onInflated(view, bundle)
        (this.view?.findViewById<View>(R.id.help_bind) as View).onClick {
            // Both buttons open the same picker and differ only in the type constant and the
            // logged event name.
            SelectBindStudentActivity.startWithType(context, SelectBindStudentFragment.TYPE_UNBIND)
            MarsUtils.onEvent("学员成绩-帮学员绑定122")
        }
        (this.view?.findViewById<View>(R.id.invite_bind) as View).onClick {
            SelectBindStudentActivity.startWithType(context, SelectBindStudentFragment.TYPE_BIND)
            MarsUtils.onEvent("学员成绩-邀请学员绑定122")
        }
    }

    /**
     * After the base reset, cursor takes its value from the base class's getCursor instead of
     * keeping the old last scoreId.
     */
    override fun resetCursor() {
        super.resetCursor()
        cursor = getCursor()
    }

    /**
     * The current cursor is written into the page model before super handles the rows, and only
     * afterwards moves forward. For example, a last row with scoreId 42 makes the next fetch call
     * listResults("42").
     */
    override fun onDataLoaded(model: PageModel?, list: MutableList<StudentResultItemModel>?) {
        model?.cursor = cursor
        (view?.findViewById<View>(R.id.bind_122_group) as View).visibility = View.VISIBLE
        super.onDataLoaded(model, list)
        if (!CollectionUtils.isEmpty(list)) {
            list?.last()?.scoreId.let {
                cursor = it.toString()
            }
        }
    }

    override fun onNoFetchResult() {
        (view?.findViewById<View>(R.id.bind_122_group) as View).visibility = View.INVISIBLE
        showCustomStateView(Bind122TipsView.inflateWithContext(context!!), View.OnClickListener {  })
    }

    override fun getMode(): PageModel.PageMode? {
        return PageModel.PageMode.CURSOR
    }

    override fun createAdapter(): ListAdapter2<StudentResultItemModel> {
        // One adapter is reused so the shared-student map read by shareListener belongs to the
        // adapter actually on screen.
        if (adapter == null) {
            adapter = StudentResultAdapter(shareListener)
        }
        return adapter!!
    }
}
