/*
 * Detail row view that pairs a role info block with a phone text view. Both are looked up once the
 * XML has been inflated, and the companion builds instances from the layout resource.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.presenter.PresenterView
import cn.callalin.android.core.utils.ViewInflater
import cn.callalin.android.mars.R

class InquiryDetailsItemView : LinearLayout, PresenterView {

    /**
     * Public and settable, unlike the base row fields. It is unset until onFinishInflate runs, so
     * reading it earlier throws.
     */
    lateinit var inquiryRoleView: InquiryRoleInfoView
    lateinit var tvPhone: TextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        inquiryRoleView = findViewById(R.id.content_layout)
        tvPhone = findViewById(R.id.tv_phone)
    }

    override fun getView(): View {
        return this
    }

    companion object {

        /**
         * The cast requires the layout's root element to be this class.
         */
        fun newInstance(parent: ViewGroup): InquiryDetailsItemView {
            return ViewInflater.inflate(parent, R.layout.mars__inquiry_details_item_view) as InquiryDetailsItemView
        }

        fun newInstance(context: Context): InquiryDetailsItemView {
            return ViewInflater.inflate(context, R.layout.mars__inquiry_details_item_view) as InquiryDetailsItemView
        }
    }
}
