/*
 * Binds a VoiceModel as a play-only light-voice row in EditVoiceItemView. A loading indicator
 * follows the model's playing flag, and a click hands the model to PlayVoiceListener.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter

import app.presenter.BasePresenter2

import android.view.View

import cn.callalin.android.mars.coach.business.tools.voice.listener.PlayVoiceListener
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.EditVoiceItemView
import cn.callalin.android.mars.coach.business.tools.voice.tts.VoiceUtils
import cn.callalin.android.mars.common.util.MarsUtils

import ui.ViewClickBinder

class SingleLightVoiceItemPresenter(view: EditVoiceItemView, val listener: PlayVoiceListener?) : BasePresenter2<EditVoiceItemView, VoiceModel>(view) {

    override fun bind(model: VoiceModel?) {
        if (model == null) {
            return
        }

        // The indicator reflects isPlaying only at bind time, so the row must be bound again to
        // show a change in playback.
        if (model.isPlaying) {
            view.loadingIcon.visibility = View.VISIBLE
        } else {
            view.loadingIcon.visibility = View.GONE
        }

        view.buttonContainer.visibility = View.GONE

        view.voiceTextIcon.visibility = View.VISIBLE
        VoiceUtils.setBackgroundState(view.voiceTextIcon, model.isDefaultInstruction)
        val lastTwoChars = VoiceUtils.getLastTwoChars(model.title)
        view.voiceTextIcon.text = lastTwoChars
        view.voiceTitle.text = model.title
        view.voiceContent.text = model.content

        // The click logs the same analytics event as RandomVoiceItemPresenter's rows, and logs it
        // even when no listener is set.
        ViewClickBinder.onClick(view) {
            listener?.onVoicePlayed(model)
            MarsUtils.onEvent("灯光语音-播放操作-单项指令tab-科三灯光语音页")
        }
    }
}
