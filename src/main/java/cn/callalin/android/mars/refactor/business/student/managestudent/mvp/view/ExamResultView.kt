/*
 * Wraps an inflated layout as a view whose child views a presenter fills in. The children are
 * looked up once in onFinishInflate and kept in lateinit properties that only this class can set.
 * Reading any of them before inflation finishes throws UninitializedPropertyAccessException.
 * Instances should come from the companion factories, which inflate mars__view_student_exam_result
 * and cast its root to this class.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

/**
 * 应考成绩
 */
class ExamResultView : LinearLayout, MvpView {

    /**
     * Each of the four text views is paired with its own line view; this class changes neither, so
     * callers must update both together.
     */
    lateinit var subject1: TextView
        private set
    lateinit var subject1SelectedLine: View
        private set
    lateinit var subject2: TextView
        private set
    lateinit var subject2SelectedLine: View
        private set
    lateinit var subject3: TextView
        private set
    lateinit var subject3SelectedLine: View
        private set
    lateinit var subject4: TextView
        private set
    lateinit var subject4SelectedLine: View
        private set

    lateinit var resultContainer: FrameLayout
        private set
    lateinit var moneyTask: TextView
        private set

    constructor(context: Context) : super(context)
    /**
     * The inflater calls this two-argument constructor when this class is the root tag of the XML
     * layout.
     */
    constructor(context: Context, attrs: AttributeSet): super(context, attrs)

    /**
     * This runs after the XML children are attached, which is the earliest point where
     * findViewById can find them.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * If an id is missing from the layout, findViewById returns null and the cast to a non-null
     * type throws, so the layout must contain every id below.
     */
    private fun initView() {
        subject1 = findViewById(R.id.subject1) as TextView
        subject1SelectedLine = findViewById(R.id.subject1_selected_line) as View
        subject2 = findViewById(R.id.subject2) as TextView
        subject2SelectedLine = findViewById(R.id.subject2_selected_line) as View
        subject3 = findViewById(R.id.subject3) as TextView
        subject3SelectedLine = findViewById(R.id.subject3_selected_line) as View
        subject4 = findViewById(R.id.subject4) as TextView
        subject4SelectedLine = findViewById(R.id.subject4_selected_line) as View
        resultContainer = findViewById(R.id.result_container) as FrameLayout
        moneyTask = findViewById(R.id.money_task) as TextView
    }

    override fun getView(): View {
        return this
    }

    companion object {

        /**
         * The cast throws ClassCastException unless the inflated layout's root element is this
         * class.
         */
        fun inflateFromParent(parent: ViewGroup): ExamResultView {
            return ViewUtils.inflateForParent(parent, R.layout.mars__view_student_exam_result) as ExamResultView
        }

        fun inflateFromContext(context: Context): ExamResultView {
            return ViewUtils.inflateForContext(context, R.layout.mars__view_student_exam_result) as ExamResultView
        }
    }
}
