/*
 * Fills a drag-edit row from a light voice item: the title and order text go into the two labels,
 * and the icon text comes from VoiceUtils.getLastTwoChars of the title, with its background set by
 * isDefaultInstruction. A null model leaves the row unchanged.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter

import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LightVoiceItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.DragEditVoiceItemView
import cn.callalin.android.mars.coach.business.tools.voice.tts.VoiceUtils
import app.presenter.BasePresenter2

/**
 * 拖拽编辑界面单项指令
 */
class DragEditSingleInstructPresenter(view: DragEditVoiceItemView) :
    BasePresenter2<DragEditVoiceItemView, LightVoiceItemModel>(view) {

    override fun bind(model: LightVoiceItemModel?) {
        if (model != null) {
            view.tvLightTitle.text = model.title
            view.tvLightContent.text = model.orderContent
            VoiceUtils.setBackgroundState(view.tvTextIcon, model.isDefaultInstruction)
            view.tvTextIcon.text = VoiceUtils.getLastTwoChars(model.title)
        }
    }
}
