/*
 * Builds a section of eight item rows, six select rows and two input rows, which a presenter
 * reaches through the public read-only fields. One of the companion inflate methods loads the
 * layout. Once inflation ends, onFinishInflate runs initView, which creates the rows and fills the
 * fields, so reading any field earlier throws. getView hands this same layout to the MVP
 * framework.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.common.view.InputTypeItemView
import cn.callalin.android.mars.refactor.common.view.SelectTypeItemView
import cn.callalin.android.ui.framework.mvp.MvpView

class EditInfoRegisterInfoView : LinearLayout, MvpView {
    /**
     * Private setters mean only initView assigns these rows; outside code reads a row and
     * configures it.
     */
    lateinit var registerTime: SelectTypeItemView
        private set
    lateinit var registerSchool: SelectTypeItemView
        private set
    lateinit var studentProperty: SelectTypeItemView
        private set
    lateinit var studentDistrict: SelectTypeItemView
        private set
    lateinit var idCardNumber: InputTypeItemView
        private set
    lateinit var liveLicenseState: SelectTypeItemView
        private set
    lateinit var selectIdCardPicture: SelectTypeItemView
        private set
    lateinit var fileNumber: InputTypeItemView
        private set

    companion object {
        /**
         * The cast needs the layout's root element to be this class, otherwise it throws
         * ClassCastException.
         */
        fun inflate(parent: ViewGroup): EditInfoRegisterInfoView =
                ViewUtils.inflateWithParent(parent, R.layout.mars__view_edit_info_register_info) as EditInfoRegisterInfoView

        fun inflate(context: Context): EditInfoRegisterInfoView =
                ViewUtils.inflateWithContext(context, R.layout.mars__view_edit_info_register_info) as EditInfoRegisterInfoView
    }

    constructor(context: Context) : super(context)

    /**
     * The layout inflater calls this two-argument constructor when it builds the view from XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * A view made directly with the one-argument constructor never reaches this, so its fields
     * stay uninitialized.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        registerTime = SelectTypeItemView.inflateWithContext(context)
        registerSchool = SelectTypeItemView.inflateWithContext(context)
        studentProperty = SelectTypeItemView.inflateWithContext(context)
        studentDistrict = SelectTypeItemView.inflateWithContext(context)
        idCardNumber = InputTypeItemView.inflateWithContext(context)
        liveLicenseState = SelectTypeItemView.inflateWithContext(context)
        selectIdCardPicture = SelectTypeItemView.inflateWithContext(context)
        fileNumber = InputTypeItemView.inflateWithContext(context)

        // Rows are appended after any children the layout declares, in this order, so moving a
        // line here moves its row.
        addView(registerTime)
        addView(registerSchool)
        addView(studentProperty)
        addView(studentDistrict)
        addView(idCardNumber)
        addView(liveLicenseState)
        addView(selectIdCardPicture)
        addView(fileNumber)
    }

    override fun getView(): View {
        return this
    }
}
