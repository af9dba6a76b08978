/*
 * Opens a coupon picker that hosts ChooseCouponFragment with a price and an optional previously
 * chosen coupon. Callers go through startForResult, which packs both values into the Intent that
 * onCreate unpacks.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.discount.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import cn.callalin.android.mars.coach.business.main.inquiry.discount.CouponModel
import cn.callalin.android.mars.coach.business.main.inquiry.discount.fragment.ChooseCouponFragment
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class ChooseCouponActivity : MarsBaseTitleActivity() {

    override fun getTitleText(): String {
        return "选择优惠券"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing price reads as 0f, and an absent coupon extra casts to null, so the fragment
        // then starts with no preselection.
        fragment = ChooseCouponFragment.newInstance(intent.getFloatExtra(EXTRA_PRICE, 0f), intent.getSerializableExtra(EXTRA_COUPON) as CouponModel?)
        addFragment(fragment)
    }

    companion object {

        private const val EXTRA_COUPON = "extra|coupon"
        private const val EXTRA_PRICE = "extra|price"

        fun startForResult(fragment: Fragment, requestCode: Int, price: Float, model: CouponModel?) {
            // If the fragment is not attached to an activity, nothing is launched. The result goes
            // to that activity, not to the fragment.
            fragment.activity?.let { activity ->
                val intent = Intent(fragment.context, ChooseCouponActivity::class.java)
                // The coupon extra is only put when non-null, which matches the nullable read in
                // onCreate.
                if (model != null) {
                    intent.putExtra(EXTRA_COUPON, model)
                }
                intent.putExtra(EXTRA_PRICE, price)
                activity.startActivityForResult(intent, requestCode)
            }
        }
    }

}
