/*
 * Binds one row of a student's simulated exam results: avatar, name, average score, latest score,
 * last exam date and an invite label. The factories inflate the layout and cast its root to this
 * FrameLayout. The framework's onFinishInflate call then runs initView, which assigns the six
 * lateinit fields by id. Code that fills the row reads these fields through the instance that
 * getView returns.
 */
package cn.callalin.android.mars.coach.business.tools.exam.mvp.view

import cn.callalin.android.mars.R

import cn.callalin.android.core.utils.ViewInflater
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.presenter.PresenterView
import cn.callalin.android.image.view.CallalinCircleImageView

/**
 * @Discription:模拟考试学员模拟成绩Item
 */
class SimulateExamResultItemView : FrameLayout, PresenterView {

    companion object {
        fun newInstance(parent: ViewGroup): SimulateExamResultItemView {
            // Throws ClassCastException unless the root element of
            // mars__simulate_exam_student_result_item is this class.
            return ViewInflater.inflate(parent, R.layout.mars__simulate_exam_student_result_item) as SimulateExamResultItemView
        }

        fun newInstance(context: Context): SimulateExamResultItemView {
            return ViewInflater.inflateFromContext(context, R.layout.mars__simulate_exam_student_result_item) as SimulateExamResultItemView
        }
    }

    /**
     * All six are set in onFinishInflate, and reading one earlier throws
     * UninitializedPropertyAccessException. The avatar in the layout must be a
     * CallalinCircleImageView to pass its cast.
     */
    lateinit var ivStudentAvatar: CallalinCircleImageView
    lateinit var tvStudentName: TextView
    lateinit var tvAverageResult: TextView
    lateinit var tvLatelyResult: TextView
    lateinit var tvExamData: TextView
    lateinit var tvInviteExam: TextView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Returns the row itself, so the presenter and the list work with the same object that holds
     * the bound fields.
     */
    override fun getView(): View {
        return this
    }

    private fun initView() {
        ivStudentAvatar = findViewById(R.id.iv_mars__simulate_exam_student_result_avatar) as CallalinCircleImageView
        tvStudentName = findViewById(R.id.tv_mars__simulate_exam_student_result_name) as TextView
        // Both scores and the date are plain TextViews, so the caller must turn numbers and dates
        // into text before setting them.
        tvAverageResult = findViewById(R.id.tv_mars__simulate_exam_student_result_avg_score) as TextView
        tvLatelyResult = findViewById(R.id.tv_mars__simulate_exam_student_result_lately_score) as TextView
        tvExamData = findViewById(R.id.tv_mars__simulate_exam_student_result_last_exam_date) as TextView
        tvInviteExam = findViewById(R.id.tv_mars__simulate_exam_student_result_invite) as TextView
    }

    /**
     * Calling super first keeps the FrameLayout's own inflation handling in place before the child
     * lookups run.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }
}
