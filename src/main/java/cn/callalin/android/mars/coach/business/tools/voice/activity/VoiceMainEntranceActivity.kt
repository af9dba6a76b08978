/*
 * Voice-broadcast home screen that shows VoiceMainEntranceFragment. It adds a title-bar settings
 * button that requires login before opening the voice settings screen.
 */
package cn.callalin.android.mars.coach.business.tools.voice.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.tools.voice.fragment.VoiceMainEntranceFragment
import cn.callalin.android.mars.coach.business.tools.voice.setting.VoiceSettingActivity
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.utils.TextViewUtils
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.startActivityCompat
import cn.callalin.android.mars.uicore.base.AutoVolumeLightActivity

/**
 * 语音播报主页
 */
class VoiceMainEntranceActivity : AutoVolumeLightActivity() {

    companion object {

        /**
         * The page event is recorded even when context is null and nothing is launched.
         */
        fun launch(context: Context?) {
            if (context != null) {
                val intent = Intent(context, VoiceMainEntranceActivity::class.java)
                context.startActivityCompat(intent)
            }
            MarsUtils.onEvent("页面-语音播报")
        }
    }

    override fun getTitleText(): String = "语音播报"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        fragment = VoiceMainEntranceFragment()
        showFragment(fragment)

        getTitleView().setRightView(TextViewUtils.createTextButton(this, "设置", View.OnClickListener {
            val userManager = MarsUserManager.getInstance()
            // For a user who is not logged in, this click only triggers login. This handler does
            // not open the settings screen afterward.
            if (!userManager.isLoggedIn()) {
                MarsUserManager.getInstance().login()
            } else {
                // Starts settings from the application context rather than this activity. The
                // settings event is recorded only on this logged-in path.
                VoiceSettingActivity.start(CallalinConfig.getContext())
                MarsUtils.onEvent("设置-语音播报")
            }
        }), null)
    }
}
