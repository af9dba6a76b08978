/*
 * Opens the shared EditVoiceListFragment for Subject.TWO's voice package under a fixed title.
 * start() can be called with any Context, including one that is not an Activity.
 */
package cn.callalin.android.mars.coach.business.tools.voice.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.voice.fragment.EditVoiceListFragment
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class EditSubject2VoiceListActivity : MarsBaseTitleActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The voice package id passes through newInstance, not through the intent, so this screen
        // ignores any launch extras.
        fragment = EditVoiceListFragment.newInstance(Subject.TWO.getVoicePackageId())
        showFragment(fragment)
    }

    override fun getTitleText(): String = "科二内容设置"

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, EditSubject2VoiceListActivity::class.java)
            // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
            // makes startActivity throw. An Activity context keeps the new screen in the caller's
            // task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
