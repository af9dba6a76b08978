/*
 * Holds the views of one inquiry list item. They are resolved once after inflation and exposed
 * with private setters for a presenter to fill. Two methods switch the item between looks. The
 * cancelled look disables the contact controls, hides the original price and the phone icon, and
 * replaces the phone text. The active look restores visibility and the enabled state but not the
 * phone text, so the caller has to set that text again.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.main.offer.mvp.view.OfferListSectionView
import cn.callalin.android.mars.uicore.view.MarsCircleImageView
import cn.callalin.android.ui.framework.mvp.BaseView


class InquiryItemView : LinearLayout, BaseView {
    constructor (context: Context) : super(context)

    constructor (context: Context, attrs: AttributeSet) : super(context, attrs)


    companion object {

        // Both factories cast the inflated root, so the layout's root must be this class or the
        // call throws.
        fun inflate(parent: ViewGroup): InquiryItemView {
            return ViewUtils.inflate(parent, R.layout.mars__view_inquiry_item) as InquiryItemView
        }

        fun inflate(context: Context): InquiryItemView {
            return ViewUtils.inflate(context, R.layout.mars__view_inquiry_item) as InquiryItemView
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * Assigns every lateinit field below. Reading any of them before onFinishInflate runs throws
     * UninitializedPropertyAccessException.
     */
    private fun initView() {
        avatar = findViewById(R.id.avatar) as MarsCircleImageView
        name = findViewById(R.id.i_offered_name) as TextView
        address = findViewById(R.id.i_offered_position_text) as TextView
        distance = findViewById(R.id.i_offered_position_distance) as TextView
        phone = findViewById(R.id.phone) as TextView
        inquiryDate = findViewById(R.id.ask_price_time) as TextView
        driveLicenseType = findViewById(R.id.drive_license_type) as TextView
        phoneLayout = findViewById(R.id.phone_layout) as View
        // The original price is shown crossed out. The strike-through is set once here, so binds
        // never need to reapply it.
        originPrice = findViewById(R.id.origin_score) as TextView
        // Strike-through is added to the existing paint flags, keeping the others.
        originPrice.paint.flags = originPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        freeLabel = findViewById(R.id.free_time_limit) as TextView
        section = findViewById(R.id.section) as OfferListSectionView
        offerTimes = findViewById(R.id.offer_times) as TextView
        phoneIcon = findViewById(R.id.phone_icon) as ImageView
        more = findViewById(R.id.more) as View
        btnStatus = findViewById(R.id.btn_status) as TextView
        inquirySource = findViewById(R.id.inquiry_source) as TextView
    }

    /**
     * A disabled view does not fire its click listener, so the phone area cannot be tapped while
     * cancelled. The phone number text is overwritten by the cancelled notice.
     */
    fun showCancelledState() {
        phoneLayout.isEnabled = false
        phone.isEnabled = false
        address.isEnabled = false
        phone.text = "已取消询价"
        originPrice.visibility = View.GONE
        phoneIcon.visibility = View.GONE
    }

    /**
     * The presenter must call this on active items so a recycled view that was cancelled before
     * does not stay disabled or hidden.
     */
    fun showActiveState() {
        originPrice.visibility = View.VISIBLE
        phoneIcon.visibility = View.VISIBLE
        phoneLayout.isEnabled = true
        phone.isEnabled = true
        address.isEnabled = true
    }

    override fun getView(): View {
        return this
    }


    /**
     * Each field is assigned only in initView; the private setters keep presenters from swapping
     * the views.
     */
    lateinit var avatar: MarsCircleImageView
        private set
    lateinit var name: TextView
        private set
    lateinit var address: TextView
        private set
    lateinit var distance: TextView
        private set
    lateinit var phone: TextView
        private set
    lateinit var inquiryDate: TextView
        private set
    lateinit var driveLicenseType: TextView
        private set
    lateinit var originPrice: TextView
        private set
    lateinit var phoneLayout: View
        private set
    lateinit var freeLabel: TextView
        private set
    lateinit var section: OfferListSectionView
        private set
    lateinit var offerTimes: TextView
        private set
    lateinit var phoneIcon: ImageView
        private set
    lateinit var more: View
        private set
    lateinit var btnStatus: TextView
        private set
    lateinit var inquirySource: TextView
        private set

}
