/*
 * Holds the child views of the exam result section for ExamResultPresenter, which sets their
 * visibility, click handlers and list adapter. The five references are found in onFinishInflate
 * and have private setters, so only this class assigns them. They exist only when the view is
 * inflated from mars__view_student_detail_exam_result through the companion factories.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.common.view.BogusListView
import cn.callalin.android.ui.framework.mvp.BaseView

class ExamResultView : LinearLayout, BaseView {

    /**
     * Reading any of these lateinit fields before onFinishInflate has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bogusLvResultContainer: BogusListView
        private set
    lateinit var emptyStateView: LinearLayout
        private set
    lateinit var tvInviteLogin: TextView
        private set
    lateinit var tvHelpLogin: TextView
        private set
    lateinit var tvNoDataView: TextView
        private set

    /**
     * A view built with these constructors directly in code has no children, and since it is never
     * inflated, initView never runs.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        bogusLvResultContainer = findViewById(R.id.bogus_lv_result_container) as BogusListView
        emptyStateView = findViewById(R.id.empty_state_view) as LinearLayout
        tvInviteLogin = findViewById(R.id.tv_invite_login) as TextView
        tvHelpLogin = findViewById(R.id.tv_help_login) as TextView
        // The view with id tv_no_result_view is exposed under the name tvNoDataView.
        tvNoDataView = findViewById(R.id.tv_no_result_view) as TextView
    }

    override fun getView(): View {
        return this
    }

    companion object {

        fun inflateWithParent(parent: ViewGroup): ExamResultView {
            return ViewUtils.inflate(parent, R.layout.mars__view_student_detail_exam_result) as ExamResultView
        }

        fun inflateWithContext(context: Context): ExamResultView {
            return ViewUtils.inflate(context, R.layout.mars__view_student_detail_exam_result) as ExamResultView
        }
    }
}
