/*
 * Screen that shows a fixed title and hosts EditVoiceListFragment created with the argument 200.
 * Its start helper launches it from any kind of context.
 */
package cn.callalin.android.mars.refactor.business.voice.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.callalin.android.mars.refactor.business.voice.fragment.EditVoiceListFragment
import cn.callalin.android.ui.framework.activity.BaseTitleActivity

class EditSubject2VoiceListActivity : BaseTitleActivity() {


    override fun getTitleText(): String {
        return "科二内容设置"
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shadowView.setVisibility(View.GONE)
        fragment = EditVoiceListFragment.newInstance(200)
        replaceFragment(fragment)
    }

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, EditSubject2VoiceListActivity::class.java)
            if (context !is Activity) {
                // A non-Activity context has no task for the new screen to join, so startActivity
                // needs FLAG_ACTIVITY_NEW_TASK in that case.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
