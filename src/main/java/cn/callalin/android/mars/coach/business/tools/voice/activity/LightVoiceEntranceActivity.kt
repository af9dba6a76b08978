/*
 * Entry screen for voice broadcasting. It shows LightVoiceEntranceFragment, adds a settings button
 * to the title bar, and may show a dialog suggesting a voice package. Both the settings button and
 * the dialog need a logged-in user. A logged-out tap on settings only starts login, and the user
 * must tap again afterwards. The dialog's button also sets loginPending, so that userListener
 * opens VoicePackageListActivity once login succeeds. The listener is registered with
 * MarsUserManager in onCreate, and onDestroy releases TextReaderManager.
 */
package cn.callalin.android.mars.coach.business.tools.voice.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.MarsPreferences
import cn.callalin.android.mars.coach.business.tools.voice.fragment.LightVoiceEntranceFragment
import cn.callalin.android.mars.coach.business.tools.voice.setting.LightVoiceSettingActivity
import cn.callalin.android.mars.coach.business.tools.voice.tts.TextReaderManager
import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.activity.VoicePackageListActivity
import cn.callalin.android.mars.coach.common.listener.SimpleMarsUserListener
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.utils.TextViewUtils
import cn.callalin.android.mars.common.dialog.MarsAlertDialog
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.isActivityActive
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.uicore.base.AutoVolumeLightActivity

/**
 * 语音播报页面入口
 */
class LightVoiceEntranceActivity : AutoVolumeLightActivity() {


    /**
     * Resumes the dialog's "go choose" action after a login that the dialog started.
     */
    private val userListener = object : SimpleMarsUserListener() {
        override fun onLoginSucceed(user: MarsUser) {
            // Login can finish after this screen is gone, so the callback does nothing unless the
            // activity is still active.
            if (!isActivityActive(this@LightVoiceEntranceActivity)) {
                return
            }
            // Only a login started from the dialog sets this flag. A login started from the
            // settings button does not open the package list automatically.
            if (loginPending) {
                VoicePackageListActivity.start(this@LightVoiceEntranceActivity, true)
                MarsUtils.onEvent("语音播报-去选择-使用语音功能系统弹窗")
                // Cleared after use, so later login events do not open the package list again.
                loginPending = false
            }

        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The listener is registered before the dialog can be shown, so a login started from the
        // dialog is not missed.
        MarsUserManager.getInstance().addListener(userListener)
        fragment = LightVoiceEntranceFragment()
        showFragment(fragment)

        // 设置
        val rightButton = TextViewUtils.createTextButton(this, "设置", object : View.OnClickListener {
            override fun onClick(v: View?) {
                // When logged out, the tap only starts login and returns. The settings screen is
                // not opened after login completes.
                if (!MarsUserManager.getInstance().isLoggedIn()) {
                    MarsUserManager.getInstance().login()
                    return
                }
                // Launched with the application-wide context from CallalinConfig, not with this
                // activity.
                LightVoiceSettingActivity.start(CallalinConfig.getContext())
                MarsUtils.onEvent("设置-语音播报")
            }
        })
        getTitleView().setRightView(rightButton, null)

        // Whether the dialog appears depends on what MarsPreferences.consumeBoolean returns for
        // this key, with true passed as the default.
        if (MarsPreferences.consumeBoolean("show_change_voice_system_dialog", true)) {
            showVoiceSystemDialog()
        }
    }

    /**
     * Set only by the dialog's positive button while logged out, and cleared by userListener after
     * it opens the package list.
     */
    private var loginPending: Boolean = false


    private fun showVoiceSystemDialog() {
        MarsAlertDialog.Builder()
            .setButtonMode(MarsAlertDialog.ButtonMode.DOUBLE_BUTTONS)
            .setContent("选择和您所在地考场相同的语音系统，模拟考试场景更真实。 (系统会保留您编辑过的线路) 。")
            .setNegativeButtonText2("取消")
            .setPositiveButtonText("去选择")
            .setPositiveListener(object : MarsAlertDialog.ButtonClickListener {
                override fun onClick() {
                    // Starts login and remembers the choice, instead of opening the package list,
                    // which needs a logged-in user.
                    if (!MarsUserManager.getInstance().isLoggedIn()) {
                        MarsUserManager.getInstance().login()
                        loginPending = true
                        return
                    }
                    // The same event is logged on this path and in userListener, so one choice is
                    // counted once whether or not login was needed first.
                    VoicePackageListActivity.start(this@LightVoiceEntranceActivity, true)
                    MarsUtils.onEvent("语音播报-去选择-使用语音功能系统弹窗")
                }
            })
            .build()
            .showDialog()

        // Logged when the dialog is shown, whichever button the user later taps.
        MarsUtils.onEvent("语音播报-使用语音功能系统弹窗呼出")
    }

    public override fun getTitleText(): String {
        return "语音系统"
    }

    override fun onDestroy() {
        super.onDestroy()
        TextReaderManager.release()
    }

    companion object {

        /**
         * A null context skips the launch, but the page event is still logged.
         */
        fun start(context: Context?) {
            if (context != null) {
                val intent = Intent(context, LightVoiceEntranceActivity::class.java)
                context.startActivitySafely(intent)
            }
            MarsUtils.onEvent("页面-语音播报")
        }
    }
}
