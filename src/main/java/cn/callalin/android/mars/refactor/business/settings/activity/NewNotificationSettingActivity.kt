/*
 * Opens a titled screen for new-message reminder settings and fills it with
 * NewNotificationSettingFragment when it is created. launch starts the screen from any context and
 * then records an event through MarsUtils.onEvent.
 */
package cn.callalin.android.mars.refactor.business.settings.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.refactor.business.settings.fragment.NewNotificationSettingFragment
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity
import cn.callalin.android.mars.common.util.MarsUtils

/**
 * 新消息提醒Activity
 */
class NewNotificationSettingActivity : MarsBaseTitleActivity() {
    companion object {
        fun launch(context: Context?) {
            // A null context does nothing, and no event is recorded.
            if(context != null) {
                val intent = Intent(context, NewNotificationSettingActivity::class.java)
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // context that is not an Activity.
                if(context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
                MarsUtils.onEvent("我的-新消息提醒-设置页")
            }
        }
    }

    override fun getTitleText(): String = "新消息提醒"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigns the inherited fragment field before replaceFragment puts it on screen.
        fragment = NewNotificationSettingFragment()
        replaceFragment(fragment)
    }
}
