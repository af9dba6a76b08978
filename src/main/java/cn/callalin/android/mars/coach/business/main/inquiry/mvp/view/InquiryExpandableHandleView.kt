/*
 * Handle view for expandable inquiry content. It has no fields or logic of its own and only
 * exposes itself as a PresenterView, built from its layout by the companion.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.presenter.PresenterView
import cn.callalin.android.core.utils.ViewInflater
import cn.callalin.android.mars.R

class InquiryExpandableHandleView : LinearLayout, PresenterView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View {
        return this
    }

    companion object {

        /**
         * Both factories inflate the same layout and cast its root, which throws if that root is a
         * different view type.
         */
        fun newInstance(parent: ViewGroup): InquiryExpandableHandleView {
            return ViewInflater.inflate(parent, R.layout.mars__inquiry_expandable_handle_view) as InquiryExpandableHandleView
        }

        fun newInstance(context: Context): InquiryExpandableHandleView {
            return ViewInflater.inflate(context, R.layout.mars__inquiry_expandable_handle_view) as InquiryExpandableHandleView
        }
    }
}
