/*
 * Counts voice events while a user is logged in and calls VoiceReporter.reportEvent11 on every
 * tenth count, then restarts the tally; a successful login also resets it to zero.
 */
package cn.callalin.android.mars.coach.business.tools.voice.statistics

import cn.callalin.android.mars.coach.common.listener.SimpleMarsUserListener
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.coach.common.user.MarsUserManager

/**
 * 语音事件统计
 */
object VoiceCounter {
    private var pendingCount = 0

    private const val REPORT_THRESHOLD = 10

    private val listener = object : SimpleMarsUserListener() {
        override fun onLoginSucceed(marsUser: MarsUser) {
            pendingCount = 0
        }
    }

    init {
        MarsUserManager.getInstance().addListener(listener)
    }

    private fun incrementAndReport() {
        pendingCount++
        if (pendingCount >= REPORT_THRESHOLD) {
            VoiceReporter.reportEvent11()
            pendingCount = 0
        }
    }

    fun count() {
        if (!MarsUserManager.getInstance().isLoggedIn) {
            return
        }

        incrementAndReport()
    }
}
