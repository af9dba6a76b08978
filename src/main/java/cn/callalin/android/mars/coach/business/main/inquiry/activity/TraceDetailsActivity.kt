/*
 * Shows the details of a follow-up. start stores an InquiryInfo under the same item extra key that
 * AddTraceDetailsActivity uses, and onCreate reads it back and hands it straight to a
 * TraceDetailsFragment. The activity keeps no state of its own.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.coach.business.main.inquiry.InquiryConst
import cn.callalin.android.mars.coach.business.main.inquiry.fragment.TraceDetailsFragment
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.InquiryInfo
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

/**
 * 跟进详情
 */
class TraceDetailsActivity : MarsBaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The nullable cast turns an absent extra into null, which is passed on to the fragment
        // unchanged.
        showFragment(TraceDetailsFragment.newInstance(intent.getSerializableExtra(InquiryConst.EXTRA.EXTRA_ITEM_MODE) as InquiryInfo?))
    }

    override fun getTitleText(): String = "询价详情"

    companion object {
        /**
         * A null context launches nothing; a null info is still put on the intent and arrives as
         * null.
         */
        fun start(context: Context?, info: InquiryInfo?) {
            if (context != null) {
                val intent = Intent(context, TraceDetailsActivity::class.java)
                intent.putExtra(InquiryConst.EXTRA.EXTRA_ITEM_MODE, info)
                context.startActivitySafely(intent)
            }
        }
    }
}
