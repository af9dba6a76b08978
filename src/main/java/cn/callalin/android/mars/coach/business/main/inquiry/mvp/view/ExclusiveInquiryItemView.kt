/*
 * Row view for an exclusive inquiry that adds a countdown, a role info block and a phone area to
 * the base row fields. Fields are bound after inflation in two stages: the base fields first, then
 * these. markAsSold and markAsAvailable switch the phone area, phone text view and address between
 * a disabled state and an enabled state.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.callalin.android.core.utils.ViewInflater
import cn.callalin.android.mars.R

class ExclusiveInquiryItemView : BaseInquiryItemView {

    lateinit var countdown: TextView
        private set
    lateinit var roleInfoView: InquiryRoleInfoView
        private set
    lateinit var phone: TextView
        private set
    lateinit var phoneIcon: ImageView
        private set
    lateinit var phoneLayout: View
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        countdown = findViewById(R.id.countdown)
        roleInfoView = findViewById(R.id.content_layout)
        phone = findViewById(R.id.phone)
        phoneIcon = findViewById(R.id.phone_icon)
        phoneLayout = findViewById(R.id.phone_layout)
    }

    /**
     * super.onFinishInflate binds the base fields before this class binds its own, so all the
     * fields used by the mark methods are set once inflation has finished.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    // Disables the contact controls and shows the "already bought" text
    fun markAsSold() {
        phoneLayout.isEnabled = false
        phone.isEnabled = false
        address.isEnabled = false
        phone.text = "已被购买"
        phoneIcon.visibility = View.GONE
    }

    // Re-enables the contact controls
    fun markAsAvailable() {
        // The phone text is left unchanged here, so the text set by markAsSold stays until the
        // caller sets new text.
        phoneIcon.visibility = View.VISIBLE
        phoneLayout.isEnabled = true
        phone.isEnabled = true
        address.isEnabled = true
    }

    override fun getView(): View {
        return this
    }

    companion object {

        fun newInstance(parent: ViewGroup): ExclusiveInquiryItemView {
            return ViewInflater.inflate(parent, R.layout.mars__inquiry_exclusive_item_view) as ExclusiveInquiryItemView
        }

        fun newInstance(context: Context): ExclusiveInquiryItemView {
            return ViewInflater.inflate(context, R.layout.mars__inquiry_exclusive_item_view) as ExclusiveInquiryItemView
        }
    }
}
