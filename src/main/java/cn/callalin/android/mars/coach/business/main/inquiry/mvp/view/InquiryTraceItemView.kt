/*
 * Provides a RelativeLayout list item for inquiry trace entries that also acts as its own
 * presenter view. Instances come from inflating the trace list item layout through the factory
 * methods, not from calling a constructor directly.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import cn.callalin.android.mars.coach.R

class InquiryTraceItemView : RelativeLayout, PresenterView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet)
            : super(context, attrs)

    override fun getView(): View {
        return this
    }

    companion object {

        /**
         * The cast only succeeds when the layout's root element is this class. If it is not, the
         * call throws ClassCastException.
         */
        fun newInstance(parent: ViewGroup): InquiryTraceItemView {
            return ViewInflater.inflate(parent, R.layout.mars__inquiry_trace_list_item) as InquiryTraceItemView
        }

        fun newInstance(context: Context): InquiryTraceItemView {
            return ViewInflater.inflateFromContext(context, R.layout.mars__inquiry_trace_list_item) as InquiryTraceItemView
        }
    }
}
