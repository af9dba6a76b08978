/*
 * Inflates a take-license share layout whose root is this ShareResultView subclass and returns it
 * cast to this type. The view comes either through a parent group or from a bare context.
 */
package cn.callalin.android.mars.coach.business.tools.student.mvp.view

import cn.callalin.android.mars.R

import cn.callalin.android.core.utils.ViewInflater
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * Declared open so other classes may extend it; getView returns the instance itself.
 */
open class ShareTakeLicenseStudentView : ShareResultView {
    override fun getView(): View = this

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    companion object {
        fun newInstance(parent: ViewGroup?) : ShareTakeLicenseStudentView {
            // The cast throws if the layout's root element is not this class.
            return ViewInflater.inflateInParent(parent, R.layout.mcbd_item_share_student_take_license) as ShareTakeLicenseStudentView
        }

        fun newInstance(context: Context?) : ShareTakeLicenseStudentView {
            return ViewInflater.inflateFromContext(context, R.layout.mcbd_item_share_student_take_license) as ShareTakeLicenseStudentView
        }
    }
}
