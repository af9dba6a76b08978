/*
 * Screen that hosts ReorderVoiceFragment and adds a button on the right of the title bar. Tapping
 * the button saves through the fragment when the user is logged in and starts login otherwise.
 * Pressing back also saves through the fragment before the normal back handling runs.
 */
package cn.callalin.android.mars.refactor.business.voice.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.callalin.android.mars.refactor.business.voice.fragment.ReorderVoiceFragment
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.refactor.common.utils.TextViewUtils
import cn.callalin.android.ui.framework.activity.BaseTitleActivity

class ReorderVoiceActivity : BaseTitleActivity() {

    private lateinit var saveView: TextView

    override fun getTitleText(): String {
        return "排序"
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shadowView.setVisibility(View.GONE)
        fragment = ReorderVoiceFragment()
        replaceFragment(fragment)
        // The handler checks login state on every tap, so a user who logs in and taps again gets a
        // save.
        saveView = TextViewUtils.createTextView(this, "完成") { view ->
            val marsUserManager = MarsUserManager.getInstance()
            if (!marsUserManager.isLoggedIn) {
                MarsUserManager.getInstance().login()
            } else {
                (fragment as ReorderVoiceFragment).save()
            }
        }
        titleView.setRightView(saveView, null)
    }

    override fun onBackPressed() {
        (fragment as ReorderVoiceFragment).save()
        // The cast above relies on the fragment set in onCreate, and save runs before the base
        // back handling.
        super.onBackPressed()
    }

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, ReorderVoiceActivity::class.java)
            // As in the other start helpers, FLAG_ACTIVITY_NEW_TASK is added only when the context
            // is not an Activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
