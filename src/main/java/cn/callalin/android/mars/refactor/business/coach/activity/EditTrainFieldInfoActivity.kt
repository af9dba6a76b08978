/*
 * Hosts the training-field editing fragment under a custom title bar and forwards activity results
 * to it. The left title button hides the fragment's save button and the right one shows it. start
 * launches it from any context and adds NEW_TASK when that context is not an Activity.
 */
package cn.callalin.android.mars.refactor.business.coach.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.refactor.business.coach.fragment.EditTrainFieldInfoFragment
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class EditTrainFieldInfoActivity : MarsBaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = EditTrainFieldInfoFragment()
        replaceFragment(fragment)
    }

    override fun getTitleText() = "训练场信息"

    override fun isCustomTitleEnabled() = true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Base handling runs first; the cast then assumes onCreate installed an
     * EditTrainFieldInfoFragment and throws for any other fragment type.
     */
    override fun onLeftButtonClick() {
        super.onLeftButtonClick()
        (fragment as EditTrainFieldInfoFragment).hideSaveButton()
    }

    override fun onRightButtonClick() {
        super.onRightButtonClick()
        (fragment as EditTrainFieldInfoFragment).showSaveButton()
    }

    companion object {
        fun start(context: Context) {
            Intent(context, EditTrainFieldInfoActivity::class.java).apply {
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(this)
            }
        }
    }
}
