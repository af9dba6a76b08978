/*
 * Hosts the screen for adding a follow-up. start packs an InquiryInfo and a from-call flag into
 * the intent, and onCreate reads both back to build an AddTraceDetailsFragment and show it. Back
 * presses go to that fragment first. The fragment field is assigned in onCreate, so onBackPressed
 * relies on onCreate having run.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.coach.business.main.inquiry.InquiryConst
import cn.callalin.android.mars.coach.business.main.inquiry.fragment.AddTraceDetailsFragment
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.InquiryInfo
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

/**
 * 新增跟进页面
 */
class AddTraceDetailsActivity : MarsBaseTitleActivity() {
    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var traceDetailsFragment: AddTraceDetailsFragment

    override fun onBackPressed() {
        // A true result from confirmExit keeps the activity open, so the fragment can handle the
        // exit itself; false falls through to the default back behaviour.
        if (!traceDetailsFragment.confirmExit()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The nullable cast turns a missing item extra into null rather than a crash, and the
        // from-call flag defaults to false when absent.
        traceDetailsFragment = AddTraceDetailsFragment.newInstance(intent.getSerializableExtra(InquiryConst.EXTRA.EXTRA_ITEM_MODE) as InquiryInfo?, intent.getBooleanExtra(InquiryConst.EXTRA.EXTRA_FROM_CALL, false))
        showFragment(traceDetailsFragment)
    }

    override fun getTitleText(): String = "询价详情"

    companion object {
        fun start(context: Context?, info: InquiryInfo?, fromCall: Boolean? = false) {
            // A null context makes start a no-op, so nothing is launched.
            if (context != null) {
                val intent = Intent(context, AddTraceDetailsActivity::class.java)
                intent.putExtra(InquiryConst.EXTRA.EXTRA_ITEM_MODE, info)
                intent.putExtra(InquiryConst.EXTRA.EXTRA_FROM_CALL, fromCall)
                context.startActivitySafely(intent)
            }
        }
    }
}
