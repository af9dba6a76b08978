/*
 * Wraps a single-item layout whose one child, a ChooseCourseTypeView, is bound after XML inflation
 * and exposed read-only as licenceType. onFinishInflate triggers initView. The companion factories
 * inflate the layout either into a parent or from a context and cast the result to this class, so
 * the property is ready once a factory returns.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.microschool.mvp.view.ChooseCourseTypeView
import cn.callalin.android.ui.framework.mvp.MvpView

class SelectLicenseTypeItemView : LinearLayout, MvpView {
    lateinit var licenceType: ChooseCourseTypeView
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        // Throws during inflation if the id is absent or the child is not a ChooseCourseTypeView.
        licenceType = findViewById(R.id.licence_type) as ChooseCourseTypeView
    }

    override fun getView(): View  = this

    companion object {
        fun inflateWithParent(parent: ViewGroup): SelectLicenseTypeItemView {
            return LayoutInflateUtils.inflateFromParent(parent, R.layout.mars__item_list_select_license_type_info_view) as SelectLicenseTypeItemView
        }

        fun inflateWithContext(context: Context): SelectLicenseTypeItemView {
            return LayoutInflateUtils.inflateFromContext(context, R.layout.mars__item_list_select_license_type_info_view) as SelectLicenseTypeItemView
        }
    }
}
