/*
 * Holds the widgets of a practice exam result panel: four subject labels, each paired with a
 * selected-line view, plus a frame that hosts the result content. One of the two newInstance
 * factories creates it from its layout. Once inflation finishes, onFinishInflate runs initView to
 * look up the children, so every lateinit field is unusable before then. getView hands this same
 * object back to the presenter that drives it.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view

import cn.callalin.android.mars.R

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

class PracticeExamResultView : LinearLayout, PresenterView {

    /**
     * Labels and lines are kept as numbered pairs, so subjectN belongs with subjectNSelectedLine.
     */
    lateinit var subject1: TextView
    lateinit var subject2: TextView
    lateinit var subject3: TextView
    lateinit var subject4: TextView

    lateinit var subject1SelectedLine: View
    lateinit var subject2SelectedLine: View
    lateinit var subject3SelectedLine: View
    lateinit var subject4SelectedLine: View

    lateinit var resultContainer: FrameLayout

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        // Each lookup casts to a non-null type, so a missing id or a different widget class in the
        // layout throws here rather than leaving a null field.
        subject1 = findViewById(R.id.subject1) as TextView
        subject1SelectedLine = findViewById(R.id.subject1_selected_line) as View
        subject2 = findViewById(R.id.subject2) as TextView
        subject2SelectedLine = findViewById(R.id.subject2_selected_line) as View
        subject3 = findViewById(R.id.subject3) as TextView
        subject3SelectedLine = findViewById(R.id.subject3_selected_line) as View
        subject4 = findViewById(R.id.subject4) as TextView
        subject4SelectedLine = findViewById(R.id.subject4_selected_line) as View
        resultContainer = findViewById(R.id.result_container) as FrameLayout
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View {
        return this
    }

    companion object {
        fun newInstance(parent: ViewGroup): PracticeExamResultView {
            // The cast needs the root of this layout to be a PracticeExamResultView; otherwise it
            // throws ClassCastException.
            return ViewInflater.inflate(parent, R.layout.mcom__manage_student_detail_practice_exam_result_view) as PracticeExamResultView
        }

        fun newInstance(context: Context): PracticeExamResultView {
            return ViewInflater.inflateFromContext(context, R.layout.mcom__manage_student_detail_practice_exam_result_view) as PracticeExamResultView
        }
    }
}
