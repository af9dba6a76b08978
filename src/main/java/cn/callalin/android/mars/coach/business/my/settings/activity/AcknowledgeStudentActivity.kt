/*
 * Opens the student acknowledgement gift screen for one reward gift and hosts an
 * AcknowledgeStudentFragment inside the titled base activity. The start method puts the gift id
 * into the intent and starts the screen for a result with REQUEST_CODE. onCreate then hands the
 * whole extras bundle to the fragment as its arguments, so the id arrives there under
 * REWARD_GIFT_ID_KEY.
 */
package cn.callalin.android.mars.coach.business.my.settings.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.coach.business.my.settings.fragment.AcknowledgeStudentFragment
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

/**
 * 答谢学员礼物
 */
class AcknowledgeStudentActivity : MarsBaseTitleActivity() {

    override fun getTitleText() = "答谢学员礼物"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = AcknowledgeStudentFragment()
        // When the intent carries no extras, the fragment is added with no arguments set.
        intent?.let {
            it.extras?.let { extras ->
                fragment.arguments = extras
            }
        }
        addFragment(fragment)
    }

    companion object {
        const val REWARD_GIFT_ID_KEY = "__reward_gift_id_"
        const val REQUEST_CODE = 3321

        fun start(activity: Activity?, rewardGiftId: Long) {
            val intent = Intent(activity, AcknowledgeStudentActivity::class.java)
            intent.putExtra(REWARD_GIFT_ID_KEY, rewardGiftId)
            activity?.startActivityForResult(intent, REQUEST_CODE)
        }
    }
}
