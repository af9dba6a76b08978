/*
 * Fills one voice row from a VoiceModel. The stick button is styled by whether the model can be
 * stuck, and its click is passed to the listener with this model. The icon area shows either the
 * loaded image or a two-character text icon, and the title and content are set last. A null model
 * changes nothing, so values from an earlier bind stay on screen.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter

import cn.callalin.android.core.utils.StringUtils

import app.presenter.BasePresenter2

import android.view.View

import cn.callalin.android.mars.coach.business.tools.voice.listener.StickLightVoiceListener
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.StickLightVoiceItemView
import cn.callalin.android.mars.coach.business.tools.voice.tts.VoiceUtils

import views.ViewBackgroundUtils
import ui.ViewClickBinder

import image.ImageLoader

class StickLightVoiceItemPresenter(view: StickLightVoiceItemView, private val listener: StickLightVoiceListener?) : BasePresenter2<StickLightVoiceItemView, VoiceModel>(view) {

    override fun bind(model: VoiceModel?) {
        if (model != null) {
            ViewBackgroundUtils.setBackgroundState(view.tvStickButton, model.isStickAble())
            // The click handler is bound again on every bind and captures the current model, so a
            // reused row reports the model it was most recently bound to.
            ViewClickBinder.bindClick(view.tvStickButton) {
                listener?.onLightVoiceStuck(model)
            }
            // Without an icon URL the title text stands in for the image
            view.ivIcon.visibility = (if (StringUtils.isEmpty(model.iconUrl)) {
                view.tvTextIcon.visibility = (View.VISIBLE);
                // The default-instruction styling goes on whichever of the two views is shown.
                VoiceUtils.setBackgroundState(view.tvTextIcon, model.isDefaultInstruction());
                view.tvTextIcon.text = VoiceUtils.getLastTwoChars(model.title)
                View.GONE
            } else {
                view.tvTextIcon.visibility = (View.INVISIBLE);
                VoiceUtils.setBackgroundState(view.ivIcon, model.isDefaultInstruction());
                ImageLoader.displayImage(view.ivIcon, model.iconUrl, 0)
                View.VISIBLE
            });
            view.tvTitle.text = model.title;
            view.tvContent.text = model.content;
        }
    }
}
