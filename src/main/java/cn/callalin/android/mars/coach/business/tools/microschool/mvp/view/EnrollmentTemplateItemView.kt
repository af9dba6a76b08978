/*
 * Represents one template card as an MvpView, exposing two CallalinImageViews, one ImageView and
 * three TextViews to a presenter through read-only fields. The companion functions inflate the
 * card layout, onFinishInflate then binds each child by id, and getView returns this view. As a
 * result, all six fields exist only on instances created through inflation, and reading them
 * earlier throws.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.core.utils.InflateUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class EnrollmentTemplateItemView : RelativeLayout, MvpView {

    lateinit var imgEnrollmentTemplate: CallalinImageView
        private set
    /**
     * This field is bound to the view with id used, not to an id that matches the field's name.
     */
    lateinit var onUsing: ImageView
        private set
    lateinit var tvUsingCoachNumber: TextView
        private set
    lateinit var templateName: TextView
        private set
    lateinit var tvUseType: TextView
        private set
    lateinit var newIcon: CallalinImageView
        private set

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        imgEnrollmentTemplate = findViewById(R.id.img_enrollment_template) as CallalinImageView
        onUsing = findViewById(R.id.used) as ImageView
        tvUsingCoachNumber = findViewById(R.id.tv_using_coach_number) as TextView
        templateName = findViewById(R.id.template_name) as TextView
        // tvUseType reads the template_use_type view. The layout must keep all six ids with
        // matching view types, or the casts in this method throw.
        tvUseType = findViewById(R.id.template_use_type) as TextView
        newIcon = findViewById(R.id.new_icon) as CallalinImageView
    }

    override fun getView(): View {
        return this
    }

    companion object {
        fun inflateWithParent(parent: ViewGroup): EnrollmentTemplateItemView {
            return InflateUtils.inflate(parent, R.layout.mars__enrollment_template_item) as EnrollmentTemplateItemView
        }

        fun inflateWithContext(context: Context): EnrollmentTemplateItemView {
            return InflateUtils.inflate(context, R.layout.mars__enrollment_template_item) as EnrollmentTemplateItemView
        }
    }

}
