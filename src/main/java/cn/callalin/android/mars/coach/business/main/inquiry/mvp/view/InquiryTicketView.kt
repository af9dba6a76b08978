/*
 * Exposes the text views of an inquiry ticket card so outside code can set their text and click
 * handlers. The card comes from mars__inquiry_ticket through newInstance, and onFinishInflate
 * binds the four lateinit fields by id before any of them may be read.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import cn.callalin.android.mars.coach.R

class InquiryTicketView : FrameLayout, PresenterView {

    lateinit var ticketInfo: TextView
        private set

    lateinit var useIt: TextView
        private set

    lateinit var ticketCount: TextView
        private set

    /**
     * Bound to the view with id v_coupon, so the field name and the id differ when the layout is
     * edited.
     */
    lateinit var powerSource: TextView
        private set

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Each cast requires the matching id to be a TextView, or inflation fails with
     * ClassCastException.
     */
    private fun initView() {
        ticketInfo = findViewById(R.id.tv_ticket_info) as TextView
        useIt = findViewById(R.id.tv_use_it) as TextView
        ticketCount = findViewById(R.id.tv_ticket_count) as TextView
        powerSource = findViewById(R.id.v_coupon) as TextView
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View {
        return this
    }

    companion object {

        /**
         * The layout root must be this class, or the cast throws ClassCastException.
         */
        fun newInstance(parent: ViewGroup): InquiryTicketView {
            return ViewInflater.inflate(parent, R.layout.mars__inquiry_ticket) as InquiryTicketView
        }

        fun newInstance(context: Context): InquiryTicketView {
            return ViewInflater.inflateFromContext(context, R.layout.mars__inquiry_ticket) as InquiryTicketView
        }
    }
}
