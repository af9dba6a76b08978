/*
 * An empty-state view that exposes its add-student TextView once the layout has been inflated.
 * onFinishInflate looks the TextView up, and the two factories inflate
 * view_student_manager_no_student from a context or a parent.
 */
package cn.callalin.android.mars.coach.business.main.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.presenter.PresenterView
import cn.callalin.android.mars.coach.R
import cn.callalin.android.core.utils.ViewInflater

class StudentManagerNoStudentView : LinearLayout, PresenterView {

    /**
     * Null until onFinishInflate has run.
     */
    var addStudent: TextView? = null
        private set

    override fun getView(): View = this

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        // A missing id gives null, and the cast to a non-null TextView then throws.
        addStudent = findViewById<View>(R.id.add_student) as TextView
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        initView()
    }

    companion object {

        /**
         * The layout root must be this class, or the cast throws.
         */
        fun newInstance(context: Context): StudentManagerNoStudentView {
            return ViewInflater.inflateFromContext(context, R.layout.view_student_manager_no_student) as StudentManagerNoStudentView
        }

        fun newInstance(parent: ViewGroup): StudentManagerNoStudentView {
            return ViewInflater.inflate(parent, R.layout.view_student_manager_no_student) as StudentManagerNoStudentView
        }
    }
}
