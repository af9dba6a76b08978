/*
 * Counts voice-broadcast uses and sends a usage report on every tenth use. The count restarts
 * whenever the user manager reports a user update.
 */
package cn.callalin.android.mars.coach.business.tools.voice

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.tools.voice.http.VoiceActivityApi
import cn.callalin.android.mars.coach.common.listener.SimpleMarsUserListener
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.refactor.common.model.MarsUser

/**
 * 使用语音播报进行统计上报
 */
object UseVoiceCounter {

    private const val THRESHOLD = 10

    var count: Int = 0

    init {
        MarsUserManager.getInstance().addListener(object : SimpleMarsUserListener() {
            override fun onUserUpdated(user: MarsUser) {
                count = 0
            }
        })

    }

    /**
     * Example: calls one to ten raise count to 10, and the tenth sends the report. The eleventh
     * call resets count to 0 and then counts it as 1.
     */
    fun useVoice() {
        if (count >= 10) {
            count = 0
        }
        ++count

        if (count == THRESHOLD) {
            CallalinConfig.execute {
                VoiceActivityApi().reportUseCount(11)
            }
        }
    }
}
