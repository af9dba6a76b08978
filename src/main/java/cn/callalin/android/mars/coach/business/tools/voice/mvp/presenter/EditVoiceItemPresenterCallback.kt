/*
 * Share callback for voice rows that handles only success. It shows a toast, logs an analytics
 * event and reports the share through VoiceReporter. No other outcome is overridden here.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter

import cn.callalin.android.core.utils.ToastUtils

import cn.callalin.android.mars.coach.business.tools.voice.statistics.VoiceReporter
import cn.callalin.android.mars.common.util.MarsUtils

import target.ShareTarget

import sharecallback.ShareCallback2

class EditVoiceItemPresenterCallback : ShareCallback2() {

    override fun onSuccess(platform: ShareTarget) {
        ToastUtils.showToast("分享成功")
        MarsUtils.onEvent("灯光语音-分享成功-灯光语音")
        VoiceReporter.reportShareSuccess()
    }
}
