/*
 * Opens the reminder-tone settings screen, passing in whether the tone is on and which tone is
 * chosen. The activity builds a DingSettingFragment from these two extras and shows it under a
 * fixed title.
 */
package cn.callalin.android.mars.coach.business.tools.voice.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class DingSettingActivity : MarsBaseTitleActivity() {
    companion object {
        /**
         * The same keys are reused as the fragment's argument keys, so the intent extras and the
         * fragment bundle stay in step.
         */
        const val EXTRA_DING_ENABLE = "extra|ding_enable"
        const val EXTRA_DING_TYPE = "extra|ding_type"
        fun start(context: Context?, enable: Boolean, type: Int) {
            // A null context skips everything and starts nothing.
            context?.apply {
                val intent = Intent(context, DingSettingActivity::class.java)
                intent.putExtra(EXTRA_DING_ENABLE, enable)
                intent.putExtra(EXTRA_DING_TYPE, type)
                startActivitySafely(intent)
            }
        }
    }

    lateinit var dingSettingFragment: DingSettingFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras give enable = false and type 0. Type 0 matches no radio button in the
        // fragment, so none starts checked.
        dingSettingFragment = DingSettingFragment.newInstance(intent.getBooleanExtra(EXTRA_DING_ENABLE, false),
                intent.getIntExtra(EXTRA_DING_TYPE, 0))
        showFragment(dingSettingFragment)
    }

    override fun getTitleText(): String {
        return "播报提示音"
    }
}
