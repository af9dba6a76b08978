/*
 * Provides the view for a picture report dialog: a close icon, five reason rows, a submit text and
 * a SelectLinearLayout. It only looks these views up after inflation and exposes them as public
 * properties for other code to wire up. Instances come from the newInstance factories, which
 * inflate mcm__dialog_picture_report and cast the result.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view

import cn.callalin.android.mars.R

import cn.callalin.android.core.utils.ViewInflater
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.presenter.PresenterView

class DialogPictureReportView : LinearLayout, PresenterView {

    /**
     * Every lateinit field here is set only in initView. Reading one before onFinishInflate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ivClose: ImageView
    lateinit var llNotTheSchool: LinearLayout
    lateinit var llAdvert: LinearLayout
    lateinit var llIllegal: LinearLayout
    lateinit var llVulgar: LinearLayout
    lateinit var llPolitics: LinearLayout
    lateinit var tvSubmit: TextView
    /**
     * Uses the layout's own SelectLinearLayout type, so the XML element with id select_layout must
     * be that class.
     */
    lateinit var selectLayout: SelectLinearLayout

    companion object {
        fun newInstance(parent: ViewGroup): DialogPictureReportView = ViewInflater.inflateFromParent(parent, R.layout.mcm__dialog_picture_report) as DialogPictureReportView

        fun newInstance(context: Context): DialogPictureReportView = ViewInflater.inflateFromContext(context, R.layout.mcm__dialog_picture_report) as DialogPictureReportView
    }

    private fun initView() {
        // Each lookup casts to a non-null type. A missing id, or an element of another type in the
        // layout, makes inflation throw here.
        ivClose = findViewById<View>(R.id.iv_close) as ImageView
        llNotTheSchool = findViewById<View>(R.id.ll_not_the_school) as LinearLayout
        llAdvert = findViewById<View>(R.id.ll_advert) as LinearLayout
        llIllegal = findViewById<View>(R.id.ll_illegal) as LinearLayout
        llVulgar = findViewById<View>(R.id.ll_vulgar) as LinearLayout
        llPolitics = findViewById<View>(R.id.ll_politics) as LinearLayout
        tvSubmit = findViewById<View>(R.id.tv_submit) as TextView
        selectLayout = findViewById<View>(R.id.select_layout) as SelectLinearLayout

    }

    /**
     * Binding waits until after super.onFinishInflate, when the inflated children exist.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View {
        return this
    }

    /**
     * Only these two constructors exist. Both take a non-null Context, and there is no defStyle
     * variant.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context) : super(context)
}
