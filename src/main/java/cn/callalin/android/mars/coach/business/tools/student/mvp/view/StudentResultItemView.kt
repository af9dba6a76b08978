/*
 * Binds six child views of one student result row once its XML layout has been inflated: creation
 * date, shown result, avatar, name, result score and result text. It exposes them as public
 * fields. The companion factories inflate the result layout and cast its root to this class.
 */
package cn.callalin.android.mars.coach.business.tools.student.mvp.view

import cn.callalin.android.mars.R

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.callalin.android.image.view.CallalinImageView

class StudentResultItemView : ConstraintLayout, PresenterView {
    override fun getView(): View = this
    lateinit var tvCreateDate: TextView
    lateinit var tvShowResult: TextView
    lateinit var callalinIvStudentAvatar: CallalinImageView
    lateinit var tvStudentName: TextView
    lateinit var tvSubjectResultScore: TextView
    lateinit var tvSubjectResult: TextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Every id must exist in the layout with a matching view type. A missing id gives null and the
     * cast then throws, so the layout and these lookups must change together.
     */
    private fun initView() {
        tvCreateDate = findViewById(R.id.tv_create_date) as TextView
        tvShowResult = findViewById(R.id.tv_show_result) as TextView
        callalinIvStudentAvatar = findViewById(R.id.callalin_iv_student_avatar) as CallalinImageView
        tvStudentName = findViewById(R.id.tv_student_name) as TextView
        tvSubjectResultScore = findViewById(R.id.tv_subject_result_score) as TextView
        tvSubjectResult = findViewById(R.id.tv_subject_result) as TextView
    }

    /**
     * Android calls this once the children are inflated. Before then, and on instances built in
     * code without a layout, reading any of the fields throws.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    companion object {
        /**
         * The cast fails if the layout root is any other class.
         */
        fun newInstance(parent: ViewGroup?) : StudentResultItemView {
            return ViewInflater.inflateInParent(parent, R.layout.mcbd_item_student_result) as StudentResultItemView
        }

        fun newInstance(context: Context?) : StudentResultItemView {
            return ViewInflater.inflateFromContext(context, R.layout.mcbd_item_student_result) as StudentResultItemView
        }
    }
}
