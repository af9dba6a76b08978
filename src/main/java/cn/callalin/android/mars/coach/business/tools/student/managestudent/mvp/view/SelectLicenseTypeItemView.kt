/*
 * Wraps a single ChooseCourseTypeView child, exposed as licenceType, as one item in the student
 * registration screen. A newInstance factory inflates the item layout, then onFinishInflate binds
 * licenceType. getView returns the item itself to its presenter.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view

import cn.callalin.android.mars.R

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import cn.callalin.android.mars.coach.business.microschool.coach.mvp.view.ChooseCourseTypeView

class SelectLicenseTypeItemView : LinearLayout, PresenterView {

    lateinit var licenceType: ChooseCourseTypeView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        // The view under this id must be a ChooseCourseTypeView or a subclass; anything else
        // throws during inflation.
        licenceType = findViewById(R.id.licence_type) as ChooseCourseTypeView
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View {
        return this
    }

    companion object {
        fun newInstance(parent: ViewGroup): SelectLicenseTypeItemView {
            // The cast fails with ClassCastException if the root of this item layout is not a
            // SelectLicenseTypeItemView.
            return ViewInflater.inflate(parent, R.layout.mcom__manage_student_register_choose_car_type_item_view) as SelectLicenseTypeItemView
        }

        fun newInstance(context: Context): SelectLicenseTypeItemView {
            return ViewInflater.inflateFromContext(context, R.layout.mcom__manage_student_register_choose_car_type_item_view) as SelectLicenseTypeItemView
        }
    }
}
