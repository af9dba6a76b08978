/*
 * Holds the parts of one enrollment template entry: two CallalinImageViews, a plain ImageView and
 * three text fields. All are exposed read-only for a presenter working through MvpView. The
 * companion inflaters cast the item layout's root to this class, and onFinishInflate then looks up
 * each child by id. None of the properties can be read until inflation from XML finishes.
 */
package cn.callalin.android.mars.refactor.business.microschool.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewInflateUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class EnrollmentTemplateItemView : RelativeLayout, MvpView {

    lateinit var imgEnrollmentTemplate: CallalinImageView
        private set
    /**
     * This property is bound to the view with id used, not to an id that matches the property
     * name.
     */
    lateinit var onUsing: ImageView
        private set
    lateinit var tvUsingCoachNumber: TextView
        private set
    lateinit var templateName: TextView
        private set
    /**
     * This property comes from the template_use_type id, not from one named after the property.
     */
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
        tvUseType = findViewById(R.id.template_use_type) as TextView
        // This cast requires new_icon to be a CallalinImageView, not a plain ImageView.
        newIcon = findViewById(R.id.new_icon) as CallalinImageView
    }

    companion object {
        /**
         * The result of inflation is cast to this class, so a layout root of any other type throws
         * ClassCastException here.
         */
        fun inflateWithParent(parent: ViewGroup): EnrollmentTemplateItemView {
            return ViewInflateUtils.fromParent(parent, R.layout.mars__enrollment_template_item) as EnrollmentTemplateItemView
        }

        fun inflateWithContext(context: Context): EnrollmentTemplateItemView {
            return ViewInflateUtils.fromContext(context, R.layout.mars__enrollment_template_item) as EnrollmentTemplateItemView
        }
    }

    override fun getView(): View {
        return this
    }
}
