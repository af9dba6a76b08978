/*
 * Inflates the exam plan list row layout into this LinearLayout and exposes its seven text views
 * as public fields so other code can fill them. A companion factory inflates the row either into a
 * parent or from a bare Context. After the framework finishes inflation, onFinishInflate runs
 * initView, which looks up each child by id and assigns it. The fields are usable only after that
 * step, and getView hands this same instance back to the presenter side.
 */
package cn.callalin.android.mars.coach.business.tools.exam.mvp.view

import cn.callalin.android.mars.R

import cn.callalin.android.core.utils.ViewInflater
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.presenter.PresenterView

/**
 * 模拟考试计划列表中的Item
 */
class ExamPlanItemView : LinearLayout, PresenterView {
    companion object {
        fun newInstance(parent: ViewGroup): ExamPlanItemView {
            // The cast succeeds only when the root element of mars__exam_plan_item is declared as
            // this class; otherwise it throws ClassCastException.
            return ViewInflater.inflate(parent, R.layout.mars__exam_plan_item) as ExamPlanItemView
        }

        fun newInstance(context: Context): ExamPlanItemView {
            return ViewInflater.inflateFromContext(context, R.layout.mars__exam_plan_item) as ExamPlanItemView
        }
    }

    /**
     * Each lateinit field stays unset until initView runs, so reading one before inflation
     * completes, or on an instance built through a constructor rather than inflated, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dateTime: TextView
    lateinit var studentCount: TextView
    lateinit var student: TextView
    lateinit var examAddress: TextView
    lateinit var sms: TextView
    lateinit var weChat: TextView
    lateinit var subject: TextView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View {
        return this
    }

    private fun initView() {
        // Each lookup uses a non-null cast, so a missing id or a child of another type throws at
        // inflation time instead of leaving a null or wrongly typed field.
        dateTime = findViewById(R.id.tv_mars__exam_plan_item_time) as TextView
        studentCount = findViewById(R.id.tv_mars__exam_plan_item_stu_count) as TextView
        student = findViewById(R.id.tv_mars__exam_plan_item_student) as TextView
        examAddress = findViewById(R.id.tv_mars__exam_plan_item_address) as TextView
        sms = findViewById(R.id.tv_mars__exam_plan_item_sms) as TextView
        weChat = findViewById(R.id.tv_mars__exam_plan_item_wechat) as TextView
        subject = findViewById(R.id.tv_mars__exam_plan_item_subject_one) as TextView
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }
}
