/*
 * Hosts a TrainFieldInfoFragment under a fixed title. It hides the fragment's save button while
 * the soft keyboard is shown and restores it when the keyboard hides. Activity results are passed
 * on to the same fragment.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.trainfield

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

/**
 * 训练场信息页面
 */
class TrainFieldInfoActivity: MarsBaseTitleActivity() {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, TrainFieldInfoActivity::class.java)
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onKeyboardShown() {
        super.onKeyboardShown()
        (this.fragment as TrainFieldInfoFragment).hideSaveButton()
    }

    override fun onKeyboardHidden() {
        super.onKeyboardHidden()
        (this.fragment as TrainFieldInfoFragment).showSaveButton()
    }

    override fun getTitleText(): String {
        return "训练场信息"
    }

    override fun isKeyboardListening(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        this.fragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keyboard callbacks cast this field to TrainFieldInfoFragment, and onActivityResult
        // forwards to it, so it is assigned here before it is added.
        this.fragment = TrainFieldInfoFragment()
        addFragment(this.fragment)
    }

}
