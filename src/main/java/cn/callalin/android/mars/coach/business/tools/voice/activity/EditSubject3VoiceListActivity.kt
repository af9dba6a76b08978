/*
 * Opens EditVoiceListFragment for Subject.THREE's voice package. The package id goes into a fresh
 * bundle instead of the intent's extras. start() records a page event each time it is called.
 */
package cn.callalin.android.mars.coach.business.tools.voice.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.voice.fragment.EditVoiceListFragment
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class EditSubject3VoiceListActivity : MarsBaseTitleActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = EditVoiceListFragment()
        // A new bundle is built here, so nothing from the launching intent reaches the fragment.
        val bundle = Bundle()
        val subject = Subject.THREE
        // The key string must match the one the fragment reads. The value stored is the package id
        // from getVoicePackageId(), not the enum itself.
        bundle.putInt("__extra_subject__", subject.getVoicePackageId())
        fragment.arguments = bundle
        showFragment(fragment)
    }

    override fun getTitleText(): String = "手动播报设置"

    companion object {

        fun start(context: Context?) {
            val intent = Intent(context, EditSubject3VoiceListActivity::class.java)
            // A null context skips the launch, but the page event below is still logged.
            if (context != null) {
                context.startActivitySafely(intent)
            }
            MarsUtils.onEventPage("科三内容设置-科三灯光语音页")
        }
    }
}
