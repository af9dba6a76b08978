/*
 * Binds a single-instruction row on the light voice page. The icon, title and order text come from
 * the model. Instructions that are not defaults get an edit button, which opens
 * EditSingleVoiceActivity for this model from the current activity and logs an analytics event.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter

import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.tools.voice.activity.EditSingleVoiceActivity
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LightVoiceItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.EditSingleInstructVoiceItemView
import cn.callalin.android.mars.coach.business.tools.voice.tts.VoiceUtils
import cn.callalin.android.mars.common.util.MarsUtils
import app.presenter.BasePresenter2
import ui.ViewClickBinder

/**
 * 灯光语音页 单项指令
 */
class EditSingleInstructVoiceItemPresenter(view: EditSingleInstructVoiceItemView) :
    BasePresenter2<EditSingleInstructVoiceItemView, LightVoiceItemModel>(view) {

    override fun bind(model: LightVoiceItemModel?) {
        if (model == null) {
            return
        }

        view.voiceTvIcon.visibility = View.VISIBLE
        view.voiceTvIcon.text = VoiceUtils.getLastTwoChars(model.title)
        VoiceUtils.setBackgroundState(view.voiceTvIcon, model.isDefaultInstruction)

        view.voiceTitle.text = model.title
        view.voiceContent.text = model.orderContent
        // Default instructions hide the edit button, so only custom instructions can be opened for
        // editing; the click handler is still attached, but the view is GONE.
        view.tvEditVoice.visibility = if (model.isDefaultInstruction) View.GONE else View.VISIBLE
        ViewClickBinder.setOnClick(view.tvEditVoice) {
            EditSingleVoiceActivity.start(
                CallalinConfig.getCurrentActivity(),
                2341,
                model
            )
            MarsUtils.onEvent("灯光语音-编辑-单项指令tab-科三灯光语音页")
        }
    }
}
