/*
 * Hosts the coach basic-info editing fragment under a custom title bar and forwards activity
 * results, title-button clicks and back presses to it. The left title button hides the fragment's
 * save button and the right one shows it. On back, unsaved changes bring up a two-button prompt:
 * cancel finishes the activity, and save delegates to the fragment's save. Without changes, the
 * base back behaviour runs.
 */
package cn.callalin.android.mars.refactor.business.coach.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.refactor.business.coach.fragment.EditCoachBasicInfoFragment
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.mars.view.alertdialog.CommonAlertDialog

class EditCoachBasicInfoActivity : MarsBaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = EditCoachBasicInfoFragment()
        replaceFragment(fragment)
    }

    override fun getTitleText() = "基础信息"

    override fun isCustomTitleEnabled() = true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed to the hosted fragment after the base handling.
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Base handling runs first, then the cast assumes onCreate installed an
     * EditCoachBasicInfoFragment.
     */
    override fun onLeftButtonClick() {
        super.onLeftButtonClick()
        (fragment as EditCoachBasicInfoFragment).hideSaveButton()
    }

    override fun onRightButtonClick() {
        super.onRightButtonClick()
        (fragment as EditCoachBasicInfoFragment).showSaveButton()
    }

    override fun onBackPressed() {
        if ((fragment as EditCoachBasicInfoFragment).isDataChanged) {
            // Neither prompt button calls super.onBackPressed; cancel finishes directly, and the
            // save path does not finish the activity here.
            CommonAlertDialog.Builder()
                    .setButtonMode(CommonAlertDialog.DialogButtonMode.DOUBLE_BUTTONS)
                    .setContent2("您有未保存的内容，是否保存本次修改")
                    .setNegativeButtonText("取消")
                    .setNegativeListener(object : CommonAlertDialog.ButtonClickListener {
                        override fun onClick() {
                            finish()
                        }
                    })
                    .setPositiveButtonText("保存")
                    .setPositiveListener(object : CommonAlertDialog.ButtonClickListener {
                        override fun onClick() {
                            (fragment as EditCoachBasicInfoFragment).save()
                        }
                    })
                    .build().showDialog()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        fun start(context: Context) {
            Intent(context, EditCoachBasicInfoActivity::class.java).apply {
                // A non-Activity context has no task to join, so NEW_TASK is needed to start the
                // activity from it.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(this)
            }
            // Logged on each call to start, after the launch request.
            MarsUtils.onEvent("页面-基础信息-教练")
        }
    }
}
