/*
 * A header that is itself a text view, so a presenter sets its text directly on the object that
 * getView returns, with no child lookups. Both newInstance calls inflate the header layout and
 * cast its root to this class.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.mvp.view

import cn.callalin.android.mars.R

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.presenter.PresenterView
import cn.callalin.android.core.utils.ViewInflater

class EnrollmentTemplateHeaderView : AppCompatTextView, PresenterView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View = this

    companion object {
        /**
         * The cast throws ClassCastException if the layout's root element is not this class, so
         * the layout and this type must change together.
         */
        fun newInstance(parent: ViewGroup): EnrollmentTemplateHeaderView {
            return ViewInflater.inflate(parent, R.layout.mcbusi__enrollment_temlate_header) as EnrollmentTemplateHeaderView
        }

        fun newInstance(context: Context): EnrollmentTemplateHeaderView {
            return ViewInflater.inflate(context, R.layout.mcbusi__enrollment_temlate_header) as EnrollmentTemplateHeaderView
        }
    }

}
