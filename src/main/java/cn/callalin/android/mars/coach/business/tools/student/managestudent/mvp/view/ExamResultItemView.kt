/*
 * Holds one exam-result row: the layout inflates into this FrameLayout, and onFinishInflate looks
 * up six TextViews by id. A presenter then writes subject, score, result, date, address and the
 * invite label into them through the public fields.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import cn.callalin.android.mars.coach.R

class ExamResultItemView : FrameLayout, PresenterView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    lateinit var tvExamSubject: TextView
    lateinit var tvExamResultScore: TextView
    lateinit var tvExamResult: TextView
    lateinit var tvExamDate: TextView
    lateinit var tvExamAddress: TextView
    lateinit var tvInviteExam: TextView

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        // Each lookup is cast to a non-null TextView, so a layout that lacks one of these ids, or
        // uses another widget type for it, fails here during inflation rather than later.
        tvExamSubject = findViewById<View>(R.id.tv_exam_subject) as TextView
        tvExamResultScore = findViewById<View>(R.id.tv_exam_result_score) as TextView
        tvExamResult = findViewById<View>(R.id.tv_exam_result) as TextView
        tvExamDate = findViewById<View>(R.id.tv_exam_date) as TextView
        tvExamAddress = findViewById<View>(R.id.tv_exam_address) as TextView
        tvInviteExam = findViewById<View>(R.id.tv_invite_exam) as TextView
    }

    override fun getView(): View {
        return this
    }

    companion object {
        /**
         * The result is cast to this class, which holds only if the layout's root element is
         * ExamResultItemView; the nullable argument is handed on unchanged.
         */
        fun newInstance(context: Context?): ExamResultItemView {
            return ViewInflater.inflateFromContext(context, R.layout.mars__student_exam_result_item_layout) as ExamResultItemView
        }

        fun newInstance(parent: ViewGroup?): ExamResultItemView {
            return ViewInflater.inflateForParent(parent, R.layout.mars__student_exam_result_item_layout) as ExamResultItemView
        }
    }
}
