/*
 * Holds one text label in the horizontal label list of a student row. The presenter writes to
 * content after the view is inflated by either newInstance factory, because content is bound only
 * in onFinishInflate.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view

import cn.callalin.android.mars.R

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import app.presenter.PresenterView

import cn.callalin.android.core.utils.ViewInflater

class ManageStudentLabelItemView : LinearLayout, PresenterView {
    override fun getView(): View {
        return this
    }
    
    public lateinit var content: TextView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        // Throws if the layout has no content id or has a view other than a TextView there.
        this.content = this.findViewById(R.id.content) as TextView
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        this.initView()
    }

    companion object {
        /**
         * Unlike the row view's factories, both of these take non-null arguments.
         */
        fun newInstance(parent: ViewGroup): ManageStudentLabelItemView {
            return ViewInflater.inflateInParent(parent, R.layout.tools_student_manage_student_label_itemview) as ManageStudentLabelItemView
        }

        fun newInstance(context: Context): ManageStudentLabelItemView {
            return ViewInflater.inflateWithContext(context, R.layout.tools_student_manage_student_label_itemview) as ManageStudentLabelItemView
        }
    }
}
