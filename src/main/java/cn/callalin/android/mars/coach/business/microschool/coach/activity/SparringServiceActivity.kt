/*
 * Shows SparringServiceFragment and connects it to the activity's events. Results from other
 * activities are passed on to it, and keyboard visibility shows or hides its save button. The back
 * key is intercepted so that an empty or changed form is confirmed before leaving. Every
 * fragment-specific call casts the inherited fragment field to SparringServiceFragment, so
 * onCreate must keep assigning that type. start opens the screen only for a logged-in user and
 * otherwise starts login.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.coach.business.microschool.coach.fragment.SparringServiceFragment
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity
import cn.callalin.android.mars.view.alertdialog.CommonAlertDialog

/**
 * 教练陪练设置
 */
class SparringServiceActivity : MarsBaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = SparringServiceFragment()
        replaceFragment(fragment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed on whatever its request code, so the fragment decides which ones
        // it handles.
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The save button is hidden while the soft keyboard is up and shown again when it closes.
     * These callbacks depend on isKeyboardListening returning true.
     */
    override fun onKeyboardShown() {
        super.onKeyboardShown()
        (fragment as SparringServiceFragment).hideSaveButton()
    }

    override fun onKeyboardHidden() {
        super.onKeyboardHidden()
        (fragment as SparringServiceFragment).showSaveButton()
    }

    override fun isKeyboardListening(): Boolean {
        return true
    }

    override fun getTitleText(): String {
        return "陪练服务"
    }

    override fun onBackPressed() {
        // Back has three outcomes: a blank form asks whether to leave, pending changes ask whether
        // to save, and otherwise the default back handling runs.
        if ((fragment as SparringServiceFragment).isFormBlank()) {
            // Only the positive "leave" button has a listener, which finishes the activity; the
            // cancel button has no listener attached here.
            CommonAlertDialog.Builder()
                    .setButtonMode(CommonAlertDialog.DialogButtonMode.DOUBLE_BUTTONS)
                    .setContent("您还没有设置任何陪练信息，离开页面系统将关闭您的陪练服务，确定要离开陪练设置页面吗？")
                    .setNegativeButtonText("取消")
                    .setPositiveButtonText("离开").setPositiveListener(object : CommonAlertDialog.ButtonClickListener {
                        override fun onClick() {
                            this@SparringServiceActivity.finish()
                        }
                    })
                    .build().showDialog()
        } else {
            // A true result from applyFormChanges leads to the save prompt; false falls through to
            // the default back handling.
            if ((fragment as SparringServiceFragment).applyFormChanges()) {
                CommonAlertDialog.Builder()
                        .setButtonMode(CommonAlertDialog.DialogButtonMode.DOUBLE_BUTTONS)
                        .setContent("您有修改的陪练信息未保存，是否要保存？")
                        .setNegativeButtonText("不保存").setNegativeListener(object : CommonAlertDialog.ButtonClickListener {
                    // Choosing not to save finishes the activity without calling save.
                    override fun onClick() {
                        this@SparringServiceActivity.finish()
                    }
                })
                        .setPositiveButtonText("保存").setPositiveListener(object : CommonAlertDialog.ButtonClickListener {
                    // No finish is called here after save, so the activity stays open after this
                    // choice.
                    override fun onClick() {
                        (fragment as SparringServiceFragment).save()
                    }
                }).build().showDialog()
            } else {
                super.onBackPressed()
            }
        }
    }


    companion object {
        fun start(context: Context) {
            val userManager = MarsUserManager.getInstance()
            // When the user is not logged in, only login is started; nothing here opens this
            // screen once login completes.
            if (!userManager.isLoggedIn) {
                MarsUserManager.getInstance().login()
            } else {
                val intent = Intent(context, SparringServiceActivity::class.java)
                // Starting an activity from a non-Activity context, such as an application
                // context, needs FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }
    }
}
