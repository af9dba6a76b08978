/*
 * Shows a list of exam results fetched over HTTP and lets the user share the qualifying students
 * for a chosen exam date. onInflated runs initViews, then initListeners, then loadResultData; the
 * later steps rely on the views and adapter set up first. Once data arrives, the items are grouped
 * for display by exam date and the adapter is attached to the list. When the adapter reports a
 * share request, the listener looks up that date's students in the adapter and shows them in a
 * dialog. The bind buttons open SelectBindStudentActivity with type 1 (help) or 0 (invite).
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.student.listener.ShareStudentResultListener
import cn.callalin.android.mars.coach.business.tools.student.managestudent.activity.SelectBindStudentActivity
import cn.callalin.android.mars.coach.business.tools.student.managestudent.adapter.TakeLicenseSubjectAdapter
import cn.callalin.android.mars.coach.business.tools.student.managestudent.http.TakeLicenseSubjectApi
import cn.callalin.android.mars.coach.business.tools.student.mvp.model.ShareStudentItemModel
import cn.callalin.android.mars.coach.business.tools.student.mvp.model.TakeLicenseResultItemModel
import cn.callalin.android.mars.coach.business.tools.student.mvp.presenter.ShareResultViewPresenter
import cn.callalin.android.mars.coach.business.tools.student.mvp.view.ShareTakeLicenseStudentView
import cn.callalin.android.mars.common.dialog.ShareViewDialog
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.httpRequest
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment

import org.jetbrains.anko.onClick

class TakeLicenseStudentsSubjectFragment : MarsNoneLoadFragment() {

    private lateinit var rvResultView: RecyclerView

    private lateinit var emptyView: LinearLayout

    private lateinit var default122ButtonContainer: RelativeLayout

    private var adapter: TakeLicenseSubjectAdapter? = null

    fun getAdapter(): TakeLicenseSubjectAdapter? {
        return adapter
    }

    fun setAdapter(adapter: TakeLicenseSubjectAdapter?) {
        this.adapter = adapter
    }

    /**
     * Passed to the adapter at construction, which calls onShareResult with an exam date. The date
     * is looked up in the adapter's sharedStudentsByExamDate map. If the date has no entry,
     * nothing happens. An empty list shows a toast instead. Otherwise the students are copied into
     * a new list, handed to a presenter bound to a fresh share view, and that view is shown in a
     * dialog.
     */
    private val resultListener = object : ShareStudentResultListener {
        override fun onShareResult(examDate: String) {
            val adapter = getAdapter()
            val data = adapter?.sharedStudentsByExamDate
            // The map is dereferenced with !!, so it must be present whenever a share is
            // triggered.
            val students = data!![examDate]
            if (students != null) {
                if (!students.isEmpty()) {
                    val items: MutableList<ShareStudentItemModel> = arrayListOf()
                    val view = ShareTakeLicenseStudentView.newInstance(context)
                    val presenter = ShareResultViewPresenter(view)
                    items.addAll(students)
                    presenter.showStudents(items)
                    ShareViewDialog.newInstance(view).showDialog()
                } else {
                    ToastUtils.showToast("当天无合格学员")
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mars__fragment_take_license_student_result_list
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        initViews()
        initListeners()
        loadResultData()
    }

    private fun initViews() {
        // view is the inflated content here because this runs from onInflated; each cast assumes
        // the id exists in the layout.
        rvResultView = view?.findViewById<View>(R.id.rv_student_result) as RecyclerView
        emptyView = view?.findViewById<View>(R.id.ll_empty_view) as LinearLayout
        rvResultView.layoutManager = LinearLayoutManager(context)
        // The adapter is created now but only attached to the RecyclerView after non-empty data
        // loads.
        adapter = TakeLicenseSubjectAdapter(resultListener)
        default122ButtonContainer = view?.findViewById<View>(R.id.rl_default_122_button_container) as RelativeLayout
    }

    private fun initListeners() {
        (view?.findViewById<View>(R.id.help_bind) as View).onClick {
            // The empty-view buttons below start the same activity with the same types, but log no
            // event.
            SelectBindStudentActivity.startWithType(context, 1)
            MarsUtils.onEvent("学员成绩-帮学员绑定122-已拿证学员页")
        }
        (view?.findViewById<View>(R.id.invite_bind) as View).onClick {
            SelectBindStudentActivity.startWithType(context, 0)
            MarsUtils.onEvent("学员成绩-邀请学员绑定122-已拿证学员页")
        }
        (view?.findViewById<View>(R.id.empty_help_bind) as View).onClick {
            SelectBindStudentActivity.startWithType(context, 1)
        }
        (view?.findViewById<View>(R.id.empty_invite_bind) as View).onClick {
            SelectBindStudentActivity.startWithType(context, 0)
        }
    }

    private fun loadResultData() {
        // The first lambda performs the request, the second handles success, the third handles
        // failure.
        httpRequest(
                {
                    TakeLicenseSubjectApi().listTakeLicenseSubjects()
                },
                { datas ->
                    if (datas == null || CollectionUtils.isEmpty(datas)) {
                        emptyView.visibility = View.VISIBLE
                        default122ButtonContainer.visibility = View.GONE
                    } else {
                        emptyView.visibility = View.GONE
                        default122ButtonContainer.visibility = View.VISIBLE
                        // Items are marked for date headers before the adapter receives them.
                        adapter?.setData(dedupeByExamDate(datas))
                        rvResultView.adapter = adapter
                    }
                },
                { errorCode, msg ->
                    emptyView.visibility = View.VISIBLE
                    default122ButtonContainer.visibility = View.GONE
                },
                true,
                false
        )
    }

    // Marks the first item of each exam date so that the date is shown once per group.
    private fun dedupeByExamDate(collection: List<TakeLicenseResultItemModel>): List<TakeLicenseResultItemModel> {
        // The first loop keeps the first model seen for each distinct examDate, with null counting
        // as one date. The second loop sets isShowDate on those models. The input list is returned
        // in its original order, with those items changed in place. For dates A, A, B, items 0 and
        // 2 get isShowDate = true. Other items keep whatever isShowDate they already had.
        val set = HashSet<Any?>()
        val removed = ArrayList<TakeLicenseResultItemModel>()
        for (model in collection) {
            if (!set.contains(model.examDate)) {
                set.add(model.examDate)
                removed.add(model)
            }
        }

        for (model in removed) {
            set.add(model.examDate)
            model.isShowDate = true
        }

        return collection
    }

}
