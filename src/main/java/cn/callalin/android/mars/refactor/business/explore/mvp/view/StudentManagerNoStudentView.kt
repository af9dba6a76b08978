/*
 * Wraps an inflated layout as an MVP view that gives a presenter one add-student text control. The
 * factory methods inflate the layout and cast its root to this class, so the root must be this
 * type or the cast throws. onFinishInflate then looks up the child once all children exist.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewInflateUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class StudentManagerNoStudentView : LinearLayout, MvpView {
    /**
     * Null until onFinishInflate runs, and also null if the layout has no view with that id.
     * Outside code can read it but not reassign it.
     */
    var addStudent: TextView? = null
        private set

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        addStudent = findViewById(R.id.add_student) as TextView
    }

    companion object {
        fun createFromParent(parent: ViewGroup): StudentManagerNoStudentView {
            val v = ViewInflateUtils.inflateFromParent(parent, R.layout.mars__student_manager_no_student) as StudentManagerNoStudentView
            return v
        }

        fun createFromContext(context: Context): StudentManagerNoStudentView {
            val v = ViewInflateUtils.inflateFromContext(context, R.layout.mars__student_manager_no_student) as StudentManagerNoStudentView
            return v
        }
    }

    override fun getView(): View {
        return this
    }
}
