/*
 * Hosts an EditTrainFieldInfoFragment under a titled screen, forwards activity results to it, and
 * hides its save button while the soft keyboard is visible. Both keyboard callbacks cast
 * contentFragment to EditTrainFieldInfoFragment. The cast holds because onCreate assigns exactly
 * that type. start adds the new-task flag for non-Activity callers.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment

import cn.callalin.android.mars.coach.business.microschool.coach.fragment.EditTrainFieldInfoFragment
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class EditTrainFieldInfoActivity : MarsBaseTitleActivity() {
    override fun getTitleText(): String {
        return "训练场信息"
    }
    // Enables the hide/show callbacks below
    override fun isKeyboardListening(): Boolean {
        return true
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This assignment must come before any keyboard callback, because those callbacks cast
        // this field.
        contentFragment=EditTrainFieldInfoFragment()
        showFragment(contentFragment as Fragment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        contentFragment.onActivityResult(requestCode, resultCode, data)
    }
    /**
     * The save button stays hidden while typing and comes back in onKeyboardHidden.
     */
    override fun onKeyboardShown() {
        super.onKeyboardShown()
        (contentFragment as EditTrainFieldInfoFragment).hideSaveButton()
    }

    override fun onKeyboardHidden() {
        super.onKeyboardHidden()
        (contentFragment as EditTrainFieldInfoFragment).showSaveButton()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, EditTrainFieldInfoActivity::class.java)
            // Android throws when an activity is started from a non-Activity context without
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
