/*
 * Groups two SubjectClassHourView children inside a linear layout, one for each subject, and
 * exposes them to a presenter. After a factory inflates the layout, onFinishInflate binds both
 * children by id. Presenters therefore must not touch either field before inflation has finished,
 * or the lateinit access throws.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view

import cn.callalin.android.mars.R

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * Shows the class hours of subject 2 and subject 3.
 */
class StudentPeriodInfoView
    :LinearLayout
    ,PresenterView {
    lateinit var subject3ClassHourView:SubjectClassHourView
    lateinit var subject2ClassHourView:SubjectClassHourView
    constructor(context:Context):super(context)
    constructor(context:Context,attributeSet:AttributeSet):super(context,attributeSet)
    // Each id must map to a SubjectClassHourView, and each subject id is bound to its own field.
    // Swapping the ids in the layout therefore swaps which subject's hours appear in which child.
    private fun initView(){

        subject2ClassHourView = findViewById(R.id.subject_2_class_hour_view) as SubjectClassHourView
        subject3ClassHourView = findViewById(R.id.subject_3_class_hour_view) as SubjectClassHourView
    }
    companion object {
        fun newInstance(parent: ViewGroup):StudentPeriodInfoView
                =ViewInflater.inflate(parent, R.layout.basic_student_period_info_layout) as StudentPeriodInfoView

        fun newInstance(context:Context):StudentPeriodInfoView
                =ViewInflater.inflateWithContext(context, R.layout.basic_student_period_info_layout) as StudentPeriodInfoView
    }
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }
    override fun getView(): View {
            return this
    }
}
