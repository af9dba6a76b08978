/*
 * Binds a LightVoiceItemModel into the shared EditVoiceItemView as a play-only row. Buttons are
 * hidden, the text icon always shows, and a click asks the listener to play that single
 * instruction.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter

import app.presenter.BasePresenter2

import android.view.View

import cn.callalin.android.mars.coach.business.tools.voice.listener.PlaySingleInstructionListener
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LightVoiceItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.EditVoiceItemView
import cn.callalin.android.mars.coach.business.tools.voice.tts.VoiceUtils
import cn.callalin.android.mars.common.util.MarsUtils

import ui.ViewClickBinder

class RandomVoiceItemPresenter(view: EditVoiceItemView, val listener: PlaySingleInstructionListener?) : BasePresenter2<EditVoiceItemView, LightVoiceItemModel>(view) {

    override fun bind(model: LightVoiceItemModel?) {
        if (model == null) {
            return
        }

        view.buttonContainer.visibility = View.GONE

        // Only the text icon's visibility is set here; the image icon and the hidden state are
        // left as they are. The content line comes from orderContent instead of a content field.
        view.voiceTextIcon.visibility = View.VISIBLE
        VoiceUtils.setBackgroundState(view.voiceTextIcon, model.isDefaultInstruction)
        val lastTwoChars = VoiceUtils.getLastTwoChars(model.title)
        view.voiceTextIcon.text = lastTwoChars
        view.voiceTitle.text = model.title
        view.voiceContent.text = model.orderContent

        // The analytics event is logged on every click, even when no listener is set.
        ViewClickBinder.onClick(view) {
            listener?.onSingleInstructionPlayed(model)
            MarsUtils.onEvent("灯光语音-播放操作-单项指令tab-科三灯光语音页")
        }
    }
}
