/*
 * Presents a list header as an MvpView whose whole content is this text view itself. It has no
 * child views to bind, so presenters write straight onto the object that getView returns.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.mvp.view

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import cn.callalin.android.core.utils.InflateUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class EnrollmentTemplateHeaderView : AppCompatTextView, MvpView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {

    }

    override fun getView(): View {
        return this
    }

    companion object {
        /**
         * Both inflate variants throw on the cast if the root element of the header layout is not
         * this class.
         */
        fun inflateWithParent(parent: ViewGroup): EnrollmentTemplateHeaderView {
            return InflateUtils.inflate(parent, R.layout.mars__enrollment_template_header) as EnrollmentTemplateHeaderView
        }

        fun inflateWithContext(context: Context): EnrollmentTemplateHeaderView {
            return InflateUtils.inflate(context, R.layout.mars__enrollment_template_header) as EnrollmentTemplateHeaderView
        }
    }

}
