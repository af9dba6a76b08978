/*
 * Binds the views of one offer row from R.layout.mars__view_offer_price_item and exposes them as
 * read-only properties for other code to fill. All bindings happen in onFinishInflate, so the view
 * must be built by inflateFrom or inflate, and touching any property earlier throws.
 * disableEditing and enableEditing are mirror images: they toggle the enabled state of the same
 * ten text views and swap which of askCancelLabel and offerRemark is shown. The avatar,
 * actionLayout, the phone containers, freeTimeLimit, section and statusLayout are left as they
 * are.
 */
package cn.callalin.android.mars.refactor.business.offer.mvp.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.image.view.CallalinCircleImageView as CircleImageView
import cn.callalin.android.ui.framework.mvp.MvpView

class OfferItemView : LinearLayout, MvpView {
    override fun getView(): View = this

    lateinit var avatar: CircleImageView
        private set
    lateinit var iOfferedName: TextView
        private set
    lateinit var iOfferedPositionText: TextView
        private set
    lateinit var iOfferedPositionDistance: TextView
        private set
    lateinit var actionLayout: RelativeLayout
        private set
    lateinit var statusButton: TextView
        private set
    lateinit var askPriceTime: TextView
        private set
    lateinit var driveLicenseType: TextView
        private set
    lateinit var askCancelLabel: TextView
        private set
    lateinit var delegate: TextView
        private set
    lateinit var originScore: TextView
        private set
    lateinit var phoneDelegate: View
        private set
    lateinit var phone: TextView
        private set
    lateinit var phoneLayout: View
        private set
    lateinit var freeTimeLimit: TextView
        private set
    lateinit var section: OfferListSectionView
        private set
    lateinit var offerRemark: TextView
        private set
    lateinit var offerTimes: TextView
        private set
    lateinit var statusLayout: View
        private set


    /**
     * Inflation from XML goes through the two-argument constructor, and only these two
     * constructors are declared.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        avatar = findViewById(R.id.avatar)
        iOfferedName = findViewById(R.id.i_offered_name)
        iOfferedPositionText = findViewById(R.id.i_offered_position_text)
        iOfferedPositionDistance = findViewById(R.id.i_offered_position_distance)
        actionLayout = findViewById(R.id.action_layout)
        // statusButton takes the view with id ignore_button, and statusLayout takes the one with
        // id status_button.
        statusButton = findViewById(R.id.ignore_button)
        statusLayout = findViewById(R.id.status_button)
        phone = findViewById(R.id.phone)
        askPriceTime = findViewById(R.id.ask_price_time)
        driveLicenseType = findViewById(R.id.drive_license_type)
        askCancelLabel = findViewById(R.id.ask_cancel_label)
        delegate = findViewById(R.id.disable_delegate)
        phoneLayout = findViewById(R.id.phone_layout)
        phoneDelegate = findViewById(R.id.phone_delegate)
        originScore = findViewById(R.id.origin_score)
        // The paint belongs to this TextView, and ORing in the flag keeps the flags already set on
        // it, so the strike-through stays for the view's lifetime.
        val paint = originScore.paint
        // 设置删除线
        paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        freeTimeLimit = findViewById(R.id.free_time_limit)
        section = findViewById(R.id.section)
        offerTimes = findViewById(R.id.offer_times)
        offerRemark = findViewById(R.id.i_offered_remark)

    }

    /**
     * Disabled text views can draw from the disabled state of their colour and background
     * resources. The cancel label is shown, and the remark is collapsed with GONE.
     */
    fun disableEditing() {
        statusButton.isEnabled = false
        phone.isEnabled = false
        iOfferedName.isEnabled = false
        iOfferedPositionText.isEnabled = false
        iOfferedPositionDistance.isEnabled = false
        driveLicenseType.isEnabled = false
        askPriceTime.isEnabled = false
        delegate.isEnabled = false
        originScore.isEnabled = false
        offerTimes.isEnabled = false
        askCancelLabel.visibility = View.VISIBLE
        offerRemark.visibility = View.GONE
    }

    /**
     * Reverses disableEditing field by field, and calling either method twice in a row leaves the
     * same state.
     */
    fun enableEditing() {
        statusButton.isEnabled = true
        phone.isEnabled = true
        iOfferedName.isEnabled = true
        iOfferedPositionText.isEnabled = true
        iOfferedPositionDistance.isEnabled = true
        driveLicenseType.isEnabled = true
        askPriceTime.isEnabled = true
        delegate.isEnabled = true
        originScore.isEnabled = true
        offerTimes.isEnabled = true
        askCancelLabel.visibility = View.GONE
        offerRemark.visibility = View.VISIBLE
    }

    companion object {
        /**
         * The same cast rule applies here: the layout's root must be an OfferItemView.
         */
        fun inflateFrom(parent: ViewGroup): OfferItemView =
            ViewUtils.inflateWithParent(parent, R.layout.mars__view_offer_price_item) as OfferItemView

        fun inflate(context: Context): OfferItemView =
            ViewUtils.inflateWithContext(context, R.layout.mars__view_offer_price_item) as OfferItemView
    }
}
