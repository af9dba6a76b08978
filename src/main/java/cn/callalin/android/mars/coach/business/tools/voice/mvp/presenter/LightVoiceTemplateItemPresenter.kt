/*
 * Shows one light-voice template entry and, on click, passes a copy of its model to the
 * VoiceTemplateListener. The controlType given at construction decides which listener method is
 * called.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter

import app.presenter.BasePresenter2

import cn.callalin.android.mars.coach.business.tools.voice.TemplateControlType
import cn.callalin.android.mars.coach.business.tools.voice.listener.VoiceTemplateListener
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LightVoiceItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.LightVoiceTemplateItemView
import cn.callalin.android.mars.coach.business.tools.voice.tts.VoiceUtils

import com.alibaba.fastjson.JSON

import ui.ViewClickBinder

class LightVoiceTemplateItemPresenter(view: LightVoiceTemplateItemView,
                                      private val listener: VoiceTemplateListener?,
                                      private val controlType: TemplateControlType?)
    : BasePresenter2<LightVoiceTemplateItemView, LightVoiceItemModel>(view) {

    override fun bind(model: LightVoiceItemModel?) {
        if (model == null) {
            return
        }
        VoiceUtils.setBackgroundState(view.tvVoiceTitle, model.isDefaultInstruction())
        // The badge shows the title tail from getLastChars with a count of 4, where the other
        // voice rows use getLastTwoChars.
        view.tvVoiceTitle.text = VoiceUtils.getLastChars(model.getTitle(), 4)
        view.tvVoiceContent.text = model.getOrderContent()
        ViewClickBinder.onClick(view) {
            listener?.let {
                // copy through JSON so the listener gets its own instance
                val copied = JSON.parseObject(JSON.toJSONString(model), LightVoiceItemModel::class.java)
                // Only CHANGE_TEMPLATE routes to onTemplateChanged. Any other type, including a
                // null controlType, selects the template. With no listener the click does nothing
                // and no copy is made.
                if (controlType == TemplateControlType.CHANGE_TEMPLATE) {
                    it.onTemplateChanged(copied)
                } else {
                    it.onTemplateSelected(copied)
                }
            }
        }
    }
}
