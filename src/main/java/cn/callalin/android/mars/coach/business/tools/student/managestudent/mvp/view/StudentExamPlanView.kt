/*
 * Wraps an inflated exam-plan layout as a presenter view and exposes its plan container, setting
 * label, empty-state label and make-up time input as public fields for a presenter to fill. A
 * factory inflates the layout, and Android calls onFinishInflate once the XML children exist.
 * initView then binds each field by id, and getView hands this same object back to the presenter.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view

import cn.callalin.android.mars.R

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

class StudentExamPlanView
    :LinearLayout
    ,PresenterView {

    lateinit var examPlanContainer:LinearLayout
    lateinit var examPlanSetting:TextView//考试安排view
    lateinit var examPlanEmptyView:TextView//如果没有考试安排，就显示这个view
    lateinit var makeUpTime:EditText
    constructor(context:Context):super(context)
    constructor(context:Context,attributeSet:AttributeSet):super(context,attributeSet)
    // Each lookup is cast to the listed type, so a missing id or a view of another type throws
    // here instead of leaving the field unset.
    private fun initView(){
        examPlanSetting = findViewById(R.id.exam_plan_setting) as TextView
        examPlanContainer = findViewById(R.id.exam_plan_container) as LinearLayout
        examPlanEmptyView = findViewById(R.id.exam_plan_empty_view) as TextView
        makeUpTime = findViewById(R.id.student_examplan_makeup_time) as EditText
    }
    companion object {
        /**
         * The cast only succeeds if the root element of the layout is this class; otherwise it
         * throws ClassCastException.
         */
        fun newInstance(parent:ViewGroup):StudentExamPlanView
        =ViewInflater.inflate(parent, R.layout.basic_student_examplan_item_layout) as StudentExamPlanView
        fun newInstance(context:Context):StudentExamPlanView
        =ViewInflater.inflateWithContext(context, R.layout.basic_student_examplan_item_layout) as StudentExamPlanView

    }

    // The XML children exist only from this point, so binding has to wait until now. A view built
    // directly through a constructor never reaches this callback, and its lateinit fields throw on
    // first access.
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }
    override fun getView(): View {
        return this
    }


}
