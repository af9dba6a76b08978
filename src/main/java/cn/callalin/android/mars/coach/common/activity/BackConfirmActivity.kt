/*
 * Intercepts the back key in a base title activity so that subclasses can ask the user before
 * leaving. When shouldConfirmBack returns true, a two-button dialog is built from the overridable
 * text hooks; otherwise normal back handling runs.
 */
package cn.callalin.android.mars.coach.common.activity

import cn.callalin.android.mars.common.dialog.MarsAlertDialog
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

abstract class BackConfirmActivity : MarsBaseTitleActivity() {
    /**
     * The negative button finishes the activity directly. The positive button calls onRetry, whose
     * default does nothing, so the activity stays open.
     */
    override fun onBackPressed() {
        if (shouldConfirmBack()) {
            MarsAlertDialog.Builder()
                    .setButtonMode(MarsAlertDialog.ButtonMode.DOUBLE_BUTTONS)
                    .setContent(message())
                    .setNegativeButtonText2(negativeButtonText())
                    .setPositiveButtonText(positiveButtonText())
                    .setCancelListener(object : MarsAlertDialog.ButtonClickListener {
                        override fun onClick() {
                            finish()
                        }
                    })
                    .setPositiveListener(object : MarsAlertDialog.ButtonClickListener {
                        override fun onClick() {
                            onRetry()
                        }
                    })
                    .build()
                    .showDialog()
        } else {
            super.onBackPressed()
        }
    }

    open fun negativeButtonText(): String {
        return "退出"
    }

    /**
     * This defaults to false, so subclasses that only override the text hooks still get plain back
     * behaviour.
     */
    open fun shouldConfirmBack(): Boolean {
        return false
    }

    open fun positiveButtonText(): String {
        return "重试"
    }

    open fun message(): String {
        return "您确定要退出吗？"
    }

    open fun onRetry() {
    }
}
