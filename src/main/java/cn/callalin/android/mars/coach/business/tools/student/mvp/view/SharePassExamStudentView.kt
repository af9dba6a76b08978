/*
 * Variant of ShareResultView with its own layout; it adds no fields and inherits the parent's
 * widget lookup in onFinishInflate.
 */
package cn.callalin.android.mars.coach.business.tools.student.mvp.view

import cn.callalin.android.mars.R

import cn.callalin.android.core.utils.ViewInflater
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

class SharePassExamStudentView : ShareResultView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View = this

    companion object {

        /**
         * That layout must hold every ID the parent looks up, with matching types, and must have
         * this class as its root, or a cast fails.
         */
        fun newInstance(parent: ViewGroup?): SharePassExamStudentView {
            return ViewInflater.inflateFromParent(parent, R.layout.mars_tools_share_pass_exam_student_view) as SharePassExamStudentView
        }

        fun newInstance(context: Context?): SharePassExamStudentView {
            return ViewInflater.inflateFromContext(context, R.layout.mars_tools_share_pass_exam_student_view) as SharePassExamStudentView
        }
    }
}
