/*
 * Hosts the inquiry list, choosing the content by user role. Non-students get a "询价设置" title
 * button and an InquiryFragment opened at the tab indexes carried in the intent. Students get a
 * MyInquiryTabFragment instead. refreshFragment and reloadFragment hide or show the
 * InquiryFragment's tab mask. While the my-tab is refreshing, a back press refreshes that tab
 * instead of leaving. The companion starters differ only in which extras they put on the intent.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.callalin.android.mars.coach.business.main.inquiry.fragment.InquiryFragment
import cn.callalin.android.mars.coach.business.main.inquiry.fragment.MyInquiryTabFragment
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.utils.TextViewUtils
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.school.common.CommonPageHeaderDataModel
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

/**
 * 询价列表
 */
class InquiryActivity : MarsBaseTitleActivity() {

    fun refreshFragment() {
        // Only an InquiryFragment has a tab mask, so for the student fragment this does nothing.
        if (fragment is InquiryFragment) {
            (fragment as InquiryFragment).hideTabMask()
        }
    }

    override fun onBackPressed() {
        // While the my-tab is refreshing, back calls refreshMyTab and the activity stays. It
        // closes only when no refresh is in progress or the hosted fragment is not an
        // InquiryFragment.
        if (fragment is InquiryFragment && (fragment as InquiryFragment).isMyTabRefreshing()) {
            (fragment as InquiryFragment).refreshMyTab()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The role is checked once at creation, so the title button and fragment type stay fixed
        // for the activity's lifetime.
        fragment = if (!MarsUserManager.getInstance().isStudent()) {
            titleView.addRightView(TextViewUtils.createTextButton(this, "询价设置", View.OnClickListener {
                // A logged-out user gets the login flow instead of settings. The settings page
                // then opens with range 0 and no address, and the event is logged only in that
                // branch.
                if (!MarsUserManager.getInstance().isLoggedIn()) {
                    MarsUserManager.getInstance().login()
                } else {
                    InquirySettingActivity.start(this, 0, null)
                    MarsUtils.onEvent("询价设置-学员询价")
                }
            }), null)
            // Both indexes default to 0, which is what start() produces since it puts no tab
            // extras.
            InquiryFragment.newInstance(intent.getIntExtra("extra|bottom_tab_index", 0), intent.getIntExtra("extra|top_tab_index", 0))
        } else {
            MyInquiryTabFragment.newInstance("我的询价")
        }
        showFragment(fragment)
        MarsUtils.onEventPage("学员询价")
    }

    fun reloadFragment() {
        // Copying the property into a local val lets the is-check smart-cast, so showTabMask is
        // called without an explicit cast.
        val fragmentTmp = fragment
        if (fragmentTmp is InquiryFragment) {
            fragmentTmp.showTabMask()
        }
    }

    override fun getTitleText(): String = "学员询价"

    companion object {
        fun start(context: Context?) {
            // The early return means the later safe call on context never actually sees null.
            if (context == null) return
            val intent = Intent(context, InquiryActivity::class.java)
            context?.startActivitySafely(intent)
        }

        fun startWithTabs(context: Context?, bottomTabIndex: Int, topTabIndex: Int) {
            if (context == null) return
            val intent = Intent(context, InquiryActivity::class.java)
            // These keys must match the ones onCreate reads, or the indexes fall back to 0.
            intent.putExtra("extra|bottom_tab_index", bottomTabIndex)
            intent.putExtra("extra|top_tab_index", topTabIndex)
            context?.startActivitySafely(intent)
        }

        fun startWithModel(context: Context?, model: CommonPageHeaderDataModel?) {
            if (context == null) return
            val intent = Intent(context, InquiryActivity::class.java)
            // The model extra is added only when a model is given; a null model leaves the intent
            // without it.
            model?.let { intent.putExtra("__extra_settled_model__", model) }
            context?.startActivitySafely(intent)
        }
    }
}
