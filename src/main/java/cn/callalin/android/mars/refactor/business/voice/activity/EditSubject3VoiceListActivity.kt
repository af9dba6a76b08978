/*
 * Screen that shows a fixed title and hosts Subject3EditVoiceFragment. The start helper puts a
 * Subject value into the intent under one extra key, and onCreate copies that value into the
 * fragment's arguments under the same key. Starting with Subject.LIGHT also records an analytics
 * event.
 */
package cn.callalin.android.mars.refactor.business.voice.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.refactor.Subject
import cn.callalin.android.mars.refactor.business.voice.fragment.Subject3EditVoiceFragment
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity
import cn.callalin.android.mars.util.MarsUtils

import java.io.Serializable

class EditSubject3VoiceListActivity : MarsBaseTitleActivity() {


    override fun getTitleText(): String {
        return "科三内容设置"
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = Subject3EditVoiceFragment()
        val intent = intent
        // When there is no intent or no extra, the fragment is given no arguments at all.
        if (intent != null) {
            val serializableExtra = intent.getSerializableExtra("__extra_voice_subject_type__")
            if (serializableExtra != null) {
                val bundle = Bundle()
                bundle.putSerializable("__extra_voice_subject_type__", serializableExtra)
                fragment.setArguments(bundle)
            }
        }

        replaceFragment(fragment)
    }

    companion object {

        fun start(context: Context, subjectType: Subject) {
            val intent = Intent(context, EditSubject3VoiceListActivity::class.java)
            // Casting to Serializable selects the Serializable overload of putExtra, which matches
            // the getSerializableExtra read in onCreate.
            intent.putExtra("__extra_voice_subject_type__", subjectType as Serializable)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            // The event is logged after startActivity returns, and only for LIGHT.
            if (subjectType == Subject.LIGHT) {
                MarsUtils.onEvent("页面-科三内容设置-科三灯光语音页")
            }
        }
    }
}
