/*
 * Binds the two text fields of an exam plan row and gives the MVP layer the row itself as its
 * view. Either factory inflates the row layout and casts its root to this class. Inflation then
 * calls onFinishInflate, which looks up the children, so subject and planTime can be used only
 * after that.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class StudentInfoExamPlainItemView : FrameLayout, MvpView {

    lateinit var subject: TextView
        private set

    lateinit var planTime: TextView
        private set

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    companion object {
        fun createFromParent(parent: ViewGroup) : StudentInfoExamPlainItemView {
            // The cast throws ClassCastException unless the layout's root element is this class.
            return ViewUtils.inflate(parent, R.layout.mars__item_student_info_exam_plan_) as StudentInfoExamPlainItemView
        }

        fun createFromContext(context: Context) : StudentInfoExamPlainItemView {
            return ViewUtils.inflateWithContext(context, R.layout.mars__item_student_info_exam_plan_) as StudentInfoExamPlainItemView
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        subject = findViewById(R.id.subject) as TextView
        planTime = findViewById(R.id.plan_time) as TextView
    }

    /**
     * The widget is both the Android view and the MvpView, so it returns itself.
     */
    override fun getView(): View {
        return this
    }
}
