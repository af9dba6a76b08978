/*
 * Represents one row of the inquiry list, with child views exposed to callers as public fields.
 * Those fields are looked up once inflation has finished. Two methods switch the trace and phone
 * controls on or off together and set the trace label to match, giving either a cancelled or an
 * active row.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.mars.coach.R

class MyInquiryItemView : LinearLayout, PresenterView {
    /**
     * These fields are assigned only in initView after inflation. On an instance built through a
     * constructor alone, with no layout, reading any of them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tvPhone: TextView
    lateinit var tvMore: TextView
    lateinit var tvTrace: TextView
    lateinit var roleInfoView: InquiryRoleInfoView
    lateinit var tvLastTraceLabel: TextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet)
            : super(context, attrs)

    private fun initView() {
        tvPhone = findViewById(R.id.tv_phone)
        tvMore = findViewById(R.id.more)
        tvTrace = findViewById(R.id.add_trace)
        roleInfoView = findViewById(R.id.content_layout)
        tvLastTraceLabel = findViewById(R.id.tv_last_trace_label)
    }

    /**
     * Child views exist only after inflation finishes, so the lookups have to wait until this
     * point.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * This touches lateinit fields, so it works only on an inflated row. Both controls are
     * switched off together, and the trace label is replaced so the row reads as cancelled.
     * enableTraceActions restores both the controls and the label.
     */
    fun disableTraceActions() {
        tvTrace.isEnabled = false
        tvPhone.isEnabled = false
        tvTrace.text = "询价已取消"
    }

    fun enableTraceActions() {
        tvTrace.isEnabled = true
        tvPhone.isEnabled = true
        tvTrace.text = "添加跟进"
    }

    override fun getView(): View {
        return this
    }

    companion object {
        fun newInstance(parent: ViewGroup): MyInquiryItemView {
            return ViewInflater.inflate(parent, R.layout.mars__my_inquiry_item) as MyInquiryItemView
        }

        fun newInstance(context: Context): MyInquiryItemView {
            return ViewInflater.inflateFromContext(context, R.layout.mars__my_inquiry_item) as MyInquiryItemView
        }
    }
}
