/*
 * Opens the speech speed and male/female voice settings screen, carrying the current sound type
 * and speed as extras. The activity wraps a VoiceCommonSettingFragment built from them and sends
 * back presses to that fragment's save.
 */
package cn.callalin.android.mars.coach.business.tools.voice.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.coach.business.tools.voice.tts.SoundType
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class VoiceCommonSettingActivity : MarsBaseTitleActivity() {
    companion object {
        /**
         * The extra keys are string literals here and again in onCreate, so the two must match.
         */
        fun start(context: Context?, soundType:Int, voiceSpeed:Int) {
            context?.apply {
                val intent = Intent(context, VoiceCommonSettingActivity::class.java)
                intent.putExtra("extra|sound_type", soundType)
                intent.putExtra("extra|voice_speed", voiceSpeed)
                startActivitySafely(intent)
            }
        }
    }

    lateinit var voiceCommonSettingFragment: VoiceCommonSettingFragment

    /**
     * Back is routed to the fragment's save and super is not called. Whether the screen closes
     * then depends on what save does.
     */
    override fun onBackPressed() {
        voiceCommonSettingFragment?.save()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras fall back to SoundType.FEMALE.sex and a speed of 50.
        voiceCommonSettingFragment = VoiceCommonSettingFragment
                .newInstance(intent.getIntExtra("extra|sound_type",
                        SoundType.FEMALE.sex), intent.getIntExtra("extra|voice_speed", 50))
        showFragment(voiceCommonSettingFragment)
    }
    override fun getTitleText(): String {
        return "语速/男女声设置"
    }
}
