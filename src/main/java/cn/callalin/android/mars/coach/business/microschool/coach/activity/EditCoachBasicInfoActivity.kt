/*
 * Screen for editing a coach's basic info, whose behaviour is driven by the edit fragment created
 * in onCreate. Keyboard callbacks hide the fragment's save button while the keyboard is up and
 * show it again once it closes. Activity results are passed on to the fragment, and back
 * navigation offers to save when the fragment reports unsaved changes.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.coach.business.microschool.coach.fragment.EditCoachBasicInfoFragment
import cn.callalin.android.mars.common.dialog.MarsAlertDialog
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class EditCoachBasicInfoActivity : MarsBaseTitleActivity() {

    companion object {

        fun launch(context: Context) {
            val intent = Intent(context, EditCoachBasicInfoActivity::class.java)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK;
            // the page event is logged after the start call.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            MarsUtils.onEventPage("基础信息-教练")
        }
    }

    override fun isKeyboardListening(): Boolean {
        return true
    }

    override fun onKeyboardShown() {
        super.onKeyboardShown()
        (fragment as EditCoachBasicInfoFragment).hideSaveButton()
    }

    override fun onKeyboardHidden() {
        super.onKeyboardHidden()
        (fragment as EditCoachBasicInfoFragment).showSaveButton()
    }

    override fun getTitleText(): String {
        return "基础信息"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result reaches the hosted fragment in addition to the base handling.
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // "取消" finishes without saving; "保存" only calls the fragment's save, and this method does
        // not finish the activity on that path.
        if ((fragment as EditCoachBasicInfoFragment).isDataChanged()) {
            MarsAlertDialog.Builder()
                    .setButtonMode(MarsAlertDialog.ButtonMode.DOUBLE_BUTTONS)
                    .setContent("您有未保存的内容，是否保存本次修改")
                    .setNegativeButtonText("取消")
                    .setCancelListener { finish() }
                    .setPositiveButtonText("保存")
                    .setPositiveListener { (fragment as EditCoachBasicInfoFragment).save() }
                    .build().showDialog()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = EditCoachBasicInfoFragment()
        showFragment(fragment)
    }
}
