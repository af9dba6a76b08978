/*
 * Builds a registration-info form section: after the layout inflates this LinearLayout,
 * onFinishInflate creates eight row views (six selector rows and two text-input rows) and appends
 * them in a fixed order. A presenter receives the instance through PresenterView and reads or
 * fills the rows via the public lateinit fields. Those fields hold values only once inflation has
 * finished.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.common.view.InputTypeItemView
import cn.callalin.android.mars.coach.common.view.SelectTypeItemView

class EditInfoRegisterInfoView : LinearLayout, PresenterView {

    constructor(context: Context) : super(context)
    /**
     * The layout inflater calls this two-argument constructor when the layout XML names this
     * class, so both newInstance factories depend on it.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View {
        return this
    }

    lateinit var registerSchool: SelectTypeItemView

    lateinit var registerTime: SelectTypeItemView

    lateinit var idCardNumber: InputTypeItemView

    lateinit var liveLicenseState: SelectTypeItemView

    lateinit var studentProperty: SelectTypeItemView

    lateinit var studentDistrict: SelectTypeItemView

    lateinit var selectIdCardPicture: SelectTypeItemView

    lateinit var fileNumber: InputTypeItemView


    /**
     * Reading any row field before this runs, for example on an instance built with a constructor
     * alone, throws UninitializedPropertyAccessException.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        registerTime = SelectTypeItemView.newInstance(context)
        registerSchool = SelectTypeItemView.newInstance(context)
        studentProperty = SelectTypeItemView.newInstance(context)
        studentDistrict = SelectTypeItemView.newInstance(context)
        idCardNumber = InputTypeItemView.newInstance(context)
        liveLicenseState = SelectTypeItemView.newInstance(context)
        selectIdCardPicture = SelectTypeItemView.newInstance(context)
        fileNumber = InputTypeItemView.newInstance(context)

        addView(registerTime)
        addView(registerSchool)
        addView(studentProperty)
        addView(studentDistrict)
        addView(idCardNumber)
        addView(liveLicenseState)
        addView(selectIdCardPicture)
        addView(fileNumber)
    }

    companion object {
        fun newInstance(context: Context): EditInfoRegisterInfoView {
            return ViewInflater.inflateFromContext(context, R.layout.mars__student_edit_info_register_info) as EditInfoRegisterInfoView
        }

        fun newInstance(parent: ViewGroup): EditInfoRegisterInfoView {
            return ViewInflater.inflateForParent(parent, R.layout.mars__student_edit_info_register_info) as EditInfoRegisterInfoView
        }
    }
}
