/*
 * Holds an avatar image and two text views for one student row, looked up once Android finishes
 * inflating its XML children. The companion factories inflate a layout and cast its root to this
 * class. The class is open so subclasses can use other layouts that carry the same ids.
 */
package cn.callalin.android.mars.coach.business.tools.student.mvp.view

import cn.callalin.android.mars.R

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.image.view.CallalinImageView

open class ShareStudentItemView : LinearLayout, PresenterView {
    override fun getView(): View = this
    lateinit var ivStudentAvatar: CallalinImageView
    lateinit var tvStudentName: TextView
    lateinit var tvSubjectResult: TextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        // A missing id yields null and the cast then throws, so each id here must exist in every
        // layout whose root is this class or a subclass.
        ivStudentAvatar = findViewById(R.id.iv_student_avatar) as CallalinImageView
        tvStudentName = findViewById(R.id.tv_student_name) as TextView
        tvSubjectResult = findViewById(R.id.tv_subject_result) as TextView
    }

    /**
     * Android calls this after the XML children exist. The lateinit fields are therefore set only
     * on inflated instances, and reading one on a view built in code without children throws.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    companion object {
        fun newInstance(parent: ViewGroup?) : ShareStudentItemView {
            return ViewInflater.inflateInParent(parent, R.layout.mcbd_item_exist_share_student) as ShareStudentItemView
        }

        fun newInstance(context: Context?) : ShareStudentItemView {
            return ViewInflater.inflateFromContext(context, R.layout.mcbd_item_exist_share_student) as ShareStudentItemView
        }
    }

}
