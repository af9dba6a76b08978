/*
 * Holds one exam-plan entry as a frame with a subject label and a plan-time label, inflated from
 * its own layout and returned to presenters as itself. Both fields are bound by id in
 * onFinishInflate, so they can only be read after a factory has finished inflating the view.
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
import android.widget.TextView

class StudentInfoExamPlainItemView
    :FrameLayout
    ,PresenterView
{
    lateinit var subject:TextView
    lateinit var planTime:TextView
    constructor(context:Context):super(context)
    constructor(context:Context,attributeSet:AttributeSet):super(context,attributeSet)
    // Both ids must resolve to TextViews; if either is absent or of another type, the cast throws
    // during inflation.
    private fun initView(){
        subject = findViewById(R.id.subject) as TextView
        planTime = findViewById(R.id.plan_time) as TextView
    }
   companion object {
       /**
        * Casting the inflated root assumes the top element of the layout is this class.
        */
       fun newInstance(parent:ViewGroup):StudentInfoExamPlainItemView
               =ViewInflater.inflate(parent, R.layout.basic_student_examplan_bossitem_layout) as StudentInfoExamPlainItemView
       fun newInstance(context:Context):StudentInfoExamPlainItemView
               =ViewInflater.inflateWithContext(context, R.layout.basic_student_examplan_bossitem_layout) as StudentInfoExamPlainItemView
   }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }
    override fun getView(): View {
        return this
    }

}
