/*
 * A single-gift variant of DisplayStudentGiftItemView: it keeps the parent's three child lookups
 * and only swaps the layout it is inflated from.
 */
package cn.callalin.android.mars.coach.business.my.settings.mvp.view

import cn.callalin.android.mars.R
import cn.callalin.android.core.utils.ViewInflater
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

class DisplaySingleStudentGiftView : DisplayStudentGiftItemView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    companion object {
        fun newInstance(parent: ViewGroup?): DisplaySingleStudentGiftView {
            // The layout's root must be this class or the cast throws, and the layout must hold
            // the ids the parent looks up after inflation.
            return ViewInflater.inflate(parent,
                    R.layout.mars_coach__view_display_student_single_gift) as DisplaySingleStudentGiftView
        }

        fun newInstance(context: Context?): DisplaySingleStudentGiftView {
            return ViewInflater.inflate(context,
                    R.layout.mars_coach__view_display_student_single_gift) as DisplaySingleStudentGiftView
        }
    }
}
