/*
 * Holds one row of a subject selection list. The row has an image showing whether the subject is
 * checked, its title, a check box for the stick state and a text describing that state. After a
 * newInstance factory inflates the layout, the framework calls onFinishInflate and initView binds
 * the four children. getView returns the row to its presenter.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view

import cn.callalin.android.mars.R

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.support.v7.widget.AppCompatCheckBox
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

/**
 * <选择科目> item view
 */
class SelectSubjectItemView : FrameLayout, PresenterView {

    lateinit var subjectCheckedState: ImageView
    lateinit var subjectTitle: TextView
    /**
     * The layout must declare an AppCompatCheckBox, or a subclass, under stick_state, or the cast
     * in initView throws.
     */
    lateinit var stickState: AppCompatCheckBox
    lateinit var ifStickDesc: TextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        subjectCheckedState = findViewById(R.id.subject_checked_state) as ImageView
        subjectTitle = findViewById(R.id.subject_title) as TextView
        stickState = findViewById(R.id.stick_state) as AppCompatCheckBox
        ifStickDesc = findViewById(R.id.if_stick_desc) as TextView
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View {
        return this
    }

    companion object {
        /**
         * Unlike the other item views, these factories accept a nullable parent or context and
         * pass it straight to ViewInflater. The cast still requires a non-null
         * SelectSubjectItemView, so a null result throws.
         */
        fun newInstance(parent: ViewGroup?): SelectSubjectItemView {
            return ViewInflater.inflate(parent, R.layout.mcom__manage_student_promote_student_item_selected_subject_view) as SelectSubjectItemView
        }

        fun newInstance(context: Context?): SelectSubjectItemView {
            return ViewInflater.inflateFromContext(context, R.layout.mcom__manage_student_promote_student_item_selected_subject_view) as SelectSubjectItemView
        }
    }

}
