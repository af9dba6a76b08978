/*
 * Reuses the avatar, name and result fields that ShareStudentItemView binds after inflation, but
 * is built from a different layout. That layout must therefore still contain the three view ids
 * the parent looks up.
 */
package cn.callalin.android.mars.coach.business.tools.student.mvp.view

import cn.callalin.android.mars.R

import cn.callalin.android.core.utils.ViewInflater
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

class ShareSingleStudentView : ShareStudentItemView {

    override fun getView(): View {
        return this
    }


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    companion object {
        fun newInstance(parent: ViewGroup?): ShareSingleStudentView {
            // The `as` cast throws if the inflated layout's root is not this class.
            return ViewInflater.inflateInParent(parent, R.layout.mcbd_item_share_student) as ShareSingleStudentView
        }

        fun newInstance(context: Context?): ShareSingleStudentView {
            return ViewInflater.inflateFromContext(context, R.layout.mcbd_item_share_student) as ShareSingleStudentView
        }
    }
}
