/*
 * Hosts one CreateUserDefinedVoiceFragment under a fixed title, and offers a static entry point
 * that opens the screen for a result.
 */
package cn.callalin.android.mars.coach.business.tools.voice.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.coach.business.tools.voice.fragment.CreateUserDefinedVoiceFragment
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class CreateUserDefinedVoiceActivity : MarsBaseTitleActivity() {
    override fun getTitleText(): String = "自定义指令"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = CreateUserDefinedVoiceFragment()
        replaceFragment(fragment)
    }

    companion object {
        fun start(activity: Activity?, requestCode: Int) {
            // A null caller is ignored, so no screen opens and no result arrives for the request
            // code.
            if (activity == null) return
            val intent = Intent(activity, CreateUserDefinedVoiceActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
