/*
 * Hosts CoachSummaryFragment for editing a coach introduction that arrives in the INTRO_KEY extra,
 * with a save button in the title bar and a guarded back press. Both companion launchers put the
 * text under INTRO_KEY, and onCreate reads it back from there to build the fragment. Saving and
 * exiting are both handed to the fragment, so onCreate must have created it before either can run.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.coach.business.microschool.coach.fragment.CoachSummaryFragment
import cn.callalin.android.mars.coach.common.utils.TextViewUtils
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.startActivityCompat
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class CoachSummaryActivity : MarsBaseTitleActivity() {

    companion object {

        @JvmField
        val SUMMARY_SAVE_MONITOR = "summary_save_monitor"

        @JvmField
        val INTRO_KEY = "intent_key_coach_introduce"

        @JvmField
        val EDIT_INTRO = "__extra_edit_intro"

        @JvmStatic
        fun start(context: Context?, introduce: String?) {
            Intent(context, CoachSummaryActivity::class.java).apply {
                putExtra(INTRO_KEY, introduce)
                context?.startActivityCompat(this)
            }
        }

        @JvmStatic
        fun startForResult(activity: Activity, requestCode: Int, introduce: String?) {
            val intent = Intent(activity, CoachSummaryActivity::class.java)
            intent.putExtra(INTRO_KEY, introduce)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * lateinit: assigned in onCreate, before the save button or onBackPressed can reach it.
     */
    private lateinit var coachSummaryFragment: CoachSummaryFragment

    override fun getTitleText() = "教练简介"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        coachSummaryFragment = CoachSummaryFragment.newInstance(intent.getStringExtra(INTRO_KEY))
        replaceFragment(coachSummaryFragment)
        getTitleBar().setRightView(TextViewUtils.buildRightButton(this@CoachSummaryActivity, "保存") {
            coachSummaryFragment.submitIntroduction()
        }, null)
    }

    override fun onBackPressed() {
        // When the fragment's canExit() is true, the back press goes to
        // MarsUtils.showExitConfirmDialog and super is not called, so the activity is not closed
        // here; otherwise the default back handling runs.
        if (coachSummaryFragment.canExit()) {
            MarsUtils.showExitConfirmDialog(this@CoachSummaryActivity)
        } else {
            super.onBackPressed()
        }
    }
}
