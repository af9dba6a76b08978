/*
 * Fills the same drag-edit row as the light-item presenter, but from a VoiceModel. The icon
 * background follows isDefaultInstruction, and the icon text is built from the content rather than
 * the title. A null model leaves the row untouched.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter

import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.DragEditVoiceItemView
import cn.callalin.android.mars.coach.business.tools.voice.tts.VoiceUtils
import app.presenter.BasePresenter2

class DragEditVoiceItemPresenter(view: DragEditVoiceItemView) :
    BasePresenter2<DragEditVoiceItemView, VoiceModel>(view) {

    override fun bind(model: VoiceModel?) {
        if (model != null) {
            view.tvLightTitle.text = model.title
            view.tvLightContent.text = model.content
            VoiceUtils.setBackgroundState(view.tvTextIcon, model.isDefaultInstruction)
            view.tvTextIcon.text = VoiceUtils.getLastTwoChars(model.content)
        }
    }
}
