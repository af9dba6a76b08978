/*
 * Footer view under an inquiry item, holding one message text view. The view is bound from the
 * warning id after inflation, and a presenter fills it through the PresenterView contract.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.presenter.PresenterView
import cn.callalin.android.core.utils.ViewInflater
import cn.callalin.android.mars.R

class InquiryItemFooterView : FrameLayout, PresenterView {
    /**
     * Unset until onFinishInflate, which runs only when the view comes from XML inflation, as in
     * the companion. A view built directly with a constructor never gets it.
     */
    lateinit var message: TextView
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        message = findViewById(R.id.warning)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View {
        return this
    }

    companion object {
        fun newInstance(parent: ViewGroup): InquiryItemFooterView {
            return ViewInflater.inflate(parent, R.layout.mars__inquiry_item_footer_view) as InquiryItemFooterView
        }

        fun newInstance(context: Context): InquiryItemFooterView {
            return ViewInflater.inflate(context, R.layout.mars__inquiry_item_footer_view) as InquiryItemFooterView
        }
    }
}
