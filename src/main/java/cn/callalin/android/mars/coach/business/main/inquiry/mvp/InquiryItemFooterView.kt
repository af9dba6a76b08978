/*
 * Footer view for the inquiry list, inflated from a layout, that exposes its message TextView to
 * the presenter.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.ui.framework.mvp.BaseView

import com.airbnb.lottie.R

class InquiryItemFooterView : FrameLayout, BaseView {

    constructor (context: Context) : super(context)

    constructor (context: Context, attrs: AttributeSet) : super(context, attrs)

    companion object {

        fun inflate(parent: ViewGroup): InquiryItemFooterView {
            // The cast requires the layout's root element to be this class; otherwise it throws
            // ClassCastException.
            return ViewUtils.inflate(parent, cn.callalin.android.mars.R.layout.mars__view_inquiry_item_footer) as InquiryItemFooterView
        }

        fun inflate(context: Context): InquiryItemFooterView {
            return ViewUtils.inflate(context, cn.callalin.android.mars.R.layout.mars__view_inquiry_item_footer) as InquiryItemFooterView
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        // The id comes from the Lottie R class imported at the top, while the layout comes from
        // the app's R class. The lookup succeeds only if the layout's TextView uses that id.
        message = findViewById(R.id.message) as TextView
    }

    override fun getView(): View {
        return this
    }


    /**
     * Assigned once in onFinishInflate; an instance not built from the layout never sets it, and
     * reading it then throws.
     */
    lateinit var message: TextView
        private set
}
