/*
 * Inflates the enrollment template list item layout and binds its six child views so a presenter
 * can fill them. The companion factories inflate view_microschool_enrollment_template_item and
 * cast the root to this class. onFinishInflate then looks up each child by id and stores it in a
 * lateinit field, so no field may be read until inflation has finished.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.mvp.view

import cn.callalin.android.mars.R

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.callalin.android.image.view.CallalinImageView

class EnrollmentTemplateItemView : RelativeLayout, PresenterView {
    lateinit var imgEnrollmentTemplate: CallalinImageView
    lateinit var tvUseType: TextView
    lateinit var onUsing: ImageView
    lateinit var newIcon: CallalinImageView
    lateinit var templateName: TextView
    lateinit var tvUsingCoachNumber: TextView

    /**
     * Returns this same view as the presenter's view, so the presenter writes straight into the
     * bound child fields.
     */
    override fun getView(): View {
        return this
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        // Each cast throws if its id is missing from the layout or names a view of another type.
        this.imgEnrollmentTemplate = findViewById<View>(R.id.img_enrollment_template) as CallalinImageView
        this.onUsing = findViewById<View>(R.id.on_using) as ImageView
        this.tvUsingCoachNumber = findViewById<View>(R.id.tv_using_coach_number) as TextView
        this.templateName = findViewById<View>(R.id.template_name) as TextView
        this.tvUseType = findViewById<View>(R.id.tv_use_type) as TextView
        this.newIcon = findViewById<View>(R.id.new_icon) as CallalinImageView
    }

    /**
     * Android calls this once the layout's children exist, which is why the lookups happen here
     * rather than in a constructor.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    companion object {
        fun newInstance(parent: ViewGroup): EnrollmentTemplateItemView {
            // The cast succeeds only when the layout's root element is this class, and throws
            // otherwise.
            return ViewInflater.inflateInParent(parent, R.layout.view_microschool_enrollment_template_item) as EnrollmentTemplateItemView
        }

        fun newInstance(context: Context): EnrollmentTemplateItemView {
            return ViewInflater.inflateFromContext(context, R.layout.view_microschool_enrollment_template_item) as EnrollmentTemplateItemView
        }

    }
}
