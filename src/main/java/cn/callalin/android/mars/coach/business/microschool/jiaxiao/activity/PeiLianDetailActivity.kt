/*
 * Opens a detail screen for one coach id under a fixed title. start() stores the id as a Long
 * under EXTRA_COACH_ID, and onCreate forwards the intent's extras unchanged to
 * PeiLianDetailFragment.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.fragment.PeiLianDetailFragment
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class PeiLianDetailActivity: MarsBaseTitleActivity() {
    companion object {
        val EXTRA_COACH_ID = "coachId"

        /**
         * No FLAG_ACTIVITY_NEW_TASK is added here, so the context passed in should be an Activity.
         */
        fun start(context: Context, coachId: Long) {
            context.startActivity(Intent(context, PeiLianDetailActivity::class.java).apply {
                putExtras(Bundle().apply { putLong(EXTRA_COACH_ID, coachId) })
            })
        }
    }

    override fun getTitleText(): String {
        return "陪练详情"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        // Because the id is stored as a Long, the fragment must read it as a Long, or it gets its
        // default.
        replaceFragment(PeiLianDetailFragment.newInstance(extras))
    }
}
