/*
 * Shows the coupon list screen by hosting CouponTabFragment, opened on the tab index passed in the
 * Intent. It also adds a "使用规则" button to the title bar that opens a fixed H5 rules page. Screens
 * launch it only through the companion helpers, which build the Intent and skip the launch when
 * the context is null.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.discount.activity

import util.H5Launcher
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.coach.business.main.inquiry.discount.fragment.CouponTabFragment
import cn.callalin.android.mars.coach.common.utils.TextViewUtils
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class CouponActivity : MarsBaseTitleActivity() {

    override fun getTitleText(): String {
        return "优惠券"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no tab extra, the fragment opens on tab 0.
        fragment = CouponTabFragment.newInstance(intent.getIntExtra(EXTRA_TAB, 0))
        addFragment(fragment)
        titleView.addRightView(TextViewUtils.createTextButton(this, "使用规则") {
            H5Launcher.open(this@CouponActivity, "https://share.coupon-rules.example/static-h5/rule.html")
        }, null)

    }

    companion object {

        private const val EXTRA_TAB = "extra|tab"

        /**
         * With these annotations, Java callers can use static startWithTab(context) and
         * startWithTab(context, tab) directly on the class.
         */
        @JvmStatic
        @JvmOverloads
        fun startWithTab(context: Context?, tab: Int = 0) {
            // With a null context, run is skipped and no activity starts.
            context?.run {
                val intent = Intent(this, CouponActivity::class.java)
                intent.putExtra(EXTRA_TAB, tab)
                context.startActivitySafely(intent)
            }
        }

        @JvmStatic
        @JvmOverloads
        fun start(context: Context?) {
            // Same as startWithTab with the default tab 0.
            startWithTab(context)
        }
    }
}
