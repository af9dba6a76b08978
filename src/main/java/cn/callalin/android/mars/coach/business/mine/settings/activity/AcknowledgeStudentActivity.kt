/*
 * Hosts the fragment that acknowledges a student's gift, opening it for a result and forwarding
 * the launch extras to it as arguments.
 */
package cn.callalin.android.mars.coach.business.mine.settings.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment

import cn.callalin.android.mars.coach.business.mine.settings.fragment.AcknowledgeStudentFragment
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class AcknowledgeStudentActivity : MarsBaseTitleActivity() {

    companion object {
        const val REWARD_GIFT_ID_KEY = "__reward_gift_id_"
        const val REQUEST_CODE = 3321

        /**
         * Stores the gift id under REWARD_GIFT_ID_KEY and starts for a result with REQUEST_CODE
         * 3321, so the caller's onActivityResult can recognise the return. A null activity starts
         * nothing.
         */
        fun start(activity: Activity?, id: Long) {
            val intent = Intent(activity, AcknowledgeStudentActivity::class.java)
            intent.putExtra(REWARD_GIFT_ID_KEY, id)
            activity?.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    override fun getTitleText(): String {
        return "答谢学员礼物"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = AcknowledgeStudentFragment()
        // Passes the whole extras bundle, gift id included, as the fragment's arguments. With no
        // extras the fragment gets none.
        if (intent != null) {
            var bundle: Bundle? = intent.extras
            if (bundle != null) {
                fragment.arguments = bundle
            }
        }
        replaceFragment(fragment as Fragment)
    }
}
