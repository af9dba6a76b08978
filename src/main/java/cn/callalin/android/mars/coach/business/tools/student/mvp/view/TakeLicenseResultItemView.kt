/*
 * Binds the date, result, avatar and name views plus a BogusGridView container for one license
 * result row once its XML layout is inflated, and exposes them as public fields. Its factories
 * inflate the take-license result layout and cast the root to this class.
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
import cn.callalin.android.mars.coach.common.view.BogusGridView

class TakeLicenseResultItemView : ConstraintLayout, PresenterView {
    override fun getView(): View = this
    lateinit var tvCreateDate: TextView
    lateinit var tvShowResult: TextView
    lateinit var callalinIvStudentAvatar: CallalinImageView
    lateinit var tvStudentName: TextView
    /**
     * Looked up by the id bgv_student_result_container, which differs from this field's name.
     */
    lateinit var bogusGvResultContainer: BogusGridView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * A missing id or a view of another type makes its cast throw, so all five ids must stay in
     * the layout.
     */
    private fun initView() {
        tvCreateDate = findViewById(R.id.tv_create_date) as TextView
        tvShowResult = findViewById(R.id.tv_show_result) as TextView
        callalinIvStudentAvatar = findViewById(R.id.callalin_iv_student_avatar) as CallalinImageView
        tvStudentName = findViewById(R.id.tv_student_name) as TextView
        bogusGvResultContainer = findViewById(R.id.bgv_student_result_container) as BogusGridView
    }

    /**
     * The fields stay unset until this runs after inflation, and reading one earlier throws.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    companion object {
        fun newInstance(parent: ViewGroup?) : TakeLicenseResultItemView {
            return ViewInflater.inflateInParent(parent, R.layout.mcbd_item_take_license_result) as TakeLicenseResultItemView
        }

        fun newInstance(context: Context?) : TakeLicenseResultItemView {
            return ViewInflater.inflateFromContext(context, R.layout.mcbd_item_take_license_result) as TakeLicenseResultItemView
        }
    }
}
