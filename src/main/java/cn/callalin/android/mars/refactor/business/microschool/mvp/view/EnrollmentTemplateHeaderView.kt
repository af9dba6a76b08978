/*
 * Serves as a template header that is itself a text view, so a presenter sets its text directly
 * with no child lookup. Both companion inflaters cast the header layout's root to this class, so
 * that root must be this type or the cast throws.
 */
package cn.callalin.android.mars.refactor.business.microschool.mvp.view

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import cn.callalin.android.core.utils.ViewInflateUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class EnrollmentTemplateHeaderView : AppCompatTextView, MvpView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * There are no children to bind here. onFinishInflate still calls this method, keeping the
     * same setup order as the other views.
     */
    private fun initView() {
    }

    companion object {
        fun inflateWithParent(parent: ViewGroup): EnrollmentTemplateHeaderView {
            return ViewInflateUtils.fromParent(parent, R.layout.mars__enrollment_template_header) as EnrollmentTemplateHeaderView
        }

        fun inflateWithContext(context: Context): EnrollmentTemplateHeaderView {
            return ViewInflateUtils.fromContext(context, R.layout.mars__enrollment_template_header) as EnrollmentTemplateHeaderView
        }
    }

    override fun getView(): View {
        return this
    }
}
