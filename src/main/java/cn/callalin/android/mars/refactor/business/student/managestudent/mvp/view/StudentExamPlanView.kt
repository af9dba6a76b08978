/*
 * Binds the exam-plan layout's header text, list container, empty-state text and an input field to
 * read-only properties after XML inflation. onFinishInflate calls initView, which finds each child
 * by id. The companion factories inflate the layout and cast it to this class, so callers receive
 * fully bound widgets.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

/**
 * 考试计划
 */
class StudentExamPlanView : LinearLayout, MvpView {
    lateinit var examPlanSetting: TextView
        private set

    lateinit var examPlanContainer: LinearLayout
        private set

    lateinit var examPlanEmptyView: TextView
        private set

    /**
     * Bound to the EditText with id input_make_up_time. The property is read-only, but the field's
     * text can still be changed by the user and by code.
     */
    lateinit var makeUpTime: EditText
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        examPlanSetting = findViewById(R.id.exam_plan_setting) as TextView
        examPlanContainer = findViewById(R.id.exam_plan_container) as LinearLayout
        examPlanEmptyView = findViewById(R.id.exam_plan_empty_view) as TextView
        makeUpTime = findViewById(R.id.input_make_up_time) as EditText
    }

    override fun getView(): View = this

    companion object {
        /**
         * Throws ClassCastException unless the inflated view is a StudentExamPlanView.
         */
        fun inflateWithParent(parent: ViewGroup): StudentExamPlanView =
                LayoutInflateUtils.inflateFromParent(parent, R.layout.mars__view_student_exam_plan) as StudentExamPlanView

        fun inflateWithContext(context: Context): StudentExamPlanView =
                LayoutInflateUtils.inflateFromContext(context, R.layout.mars__view_student_exam_plan) as StudentExamPlanView
    }
}
