/*
 * Holds the row layout for one inquiry entry and exposes its child views so outside code can fill
 * them in. The row comes from inflating mars__inquiry_item through newInstance, and
 * onFinishInflate then binds every lateinit field by id, so no field may be read before inflation
 * completes. setCancelledState and restoreEnabledState switch the phone area and the nested
 * role-info address group together.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.callalin.android.mars.coach.R

class InquiryItemView : RelativeLayout, PresenterView {

    lateinit var freeLabel: TextView
        private set

    lateinit var section: InquirySectionView
        private set

    lateinit var tvFly: TextView
        private set

    lateinit var more: View
        private set

    lateinit var btnStatus: TextView
        private set

    lateinit var roleInfoView: InquiryRoleInfoView
        private set

    lateinit var phone: TextView
        private set

    lateinit var phoneIcon: ImageView
        private set
    
    lateinit var phoneLayout: View
        private set
        
    /**
     * Both constructors leave the fields unset; only inflation from the layout, which triggers
     * onFinishInflate, binds them.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        freeLabel = findViewById(R.id.free_time_limit)
        section = findViewById(R.id.section)
        tvFly = findViewById(R.id.offer_times)
        more = findViewById(R.id.more)
        btnStatus = findViewById(R.id.btn_status)
        roleInfoView = findViewById(R.id.content_layout)
        phone = findViewById(R.id.phone)
        phoneIcon = findViewById(R.id.phone_icon)
        phoneLayout = findViewById(R.id.phone_layout)
    }

    /**
     * Runs once the layout's children exist, which is why the findViewById lookups can succeed
     * here and not in a constructor.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * Disables taps on the phone area and the nested address group, replaces the phone text with a
     * fixed message and hides the icon; roleInfoView must already be bound, which holds after
     * inflation.
     */
    fun setCancelledState() {
        phoneLayout.isEnabled = false
        phone.isEnabled = false
        roleInfoView.vgAddress.isEnabled = false
        phone.text = "已取消询价"
        phoneIcon.visibility = View.GONE
    }

    /**
     * Undoes everything setCancelledState changed except phone.text, so the caller must set the
     * phone text again afterwards.
     */
    fun restoreEnabledState() {
        phoneIcon.visibility = View.VISIBLE
        phoneLayout.isEnabled = true
        phone.isEnabled = true
        roleInfoView.vgAddress.isEnabled = true
    }

    override fun getView(): View {
        return this
    }

    companion object {

        /**
         * The cast throws ClassCastException if the layout's root is not an InquiryItemView.
         */
        fun newInstance(parent: ViewGroup): InquiryItemView {
            return ViewInflater.inflate(parent, R.layout.mars__inquiry_item) as InquiryItemView
        }

        fun newInstance(context: Context): InquiryItemView {
            return ViewInflater.inflateFromContext(context, R.layout.mars__inquiry_item) as InquiryItemView
        }
    }
}
