/*
 * Provides the report-picture dialog layout: child views are looked up once after inflation and
 * exposed as public fields for other code to wire up. Both companion helpers inflate
 * R.layout.dialog_picture_report and cast the root to this class, so that layout's root must be a
 * DialogPictureReportView.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

/**
 * 举报图片
 */
class DialogPictureReportView : LinearLayout, MvpView {

    /**
     * These lateinit fields are set only in initView, so reading one before inflation finishes
     * throws UninitializedPropertyAccessException.
     */
    lateinit var ivClose: ImageView
    lateinit var llNotTheSchool: LinearLayout
    lateinit var llAdvert: LinearLayout
    lateinit var llIllegal: LinearLayout
    lateinit var llVulgar: LinearLayout
    lateinit var llPolitics: LinearLayout
    lateinit var tvSubmit: TextView

    lateinit var selectLayout: SelectLinearLayout

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    /**
     * Lookups happen here and not in the constructors, because the children exist only once
     * inflation has finished.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        // Each cast throws if the id is missing from the layout or its view has a different type.
        ivClose = findViewById<View>(R.id.iv_close) as ImageView
        llNotTheSchool = findViewById<View>(R.id.ll_not_the_school) as LinearLayout
        llAdvert = findViewById<View>(R.id.ll_advert) as LinearLayout
        llIllegal = findViewById<View>(R.id.ll_illegal) as LinearLayout
        llVulgar = findViewById<View>(R.id.ll_vulgar) as LinearLayout
        llPolitics = findViewById<View>(R.id.ll_politics) as LinearLayout
        tvSubmit = findViewById<View>(R.id.tv_submit) as TextView
        selectLayout = findViewById<View>(R.id.select_layout) as SelectLinearLayout
    }

    override fun getView(): View {
        return this
    }

    companion object {

        /**
         * Inflates with a parent ViewGroup available to the layout; the other overload uses only a
         * Context.
         */
        fun inflateDialogPictureReport(parent: ViewGroup): DialogPictureReportView {
            return ViewUtils.inflateWithParent(
                parent,
                R.layout.dialog_picture_report
            ) as DialogPictureReportView
        }

        fun inflateDialogPictureReport(context: Context): DialogPictureReportView {
            return ViewUtils.inflateWithContext(
                context,
                R.layout.dialog_picture_report
            ) as DialogPictureReportView
        }
    }
}
