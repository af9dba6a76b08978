/*
 * Fills one subject voice tile from a VoiceModel and reports a tap anywhere on the tile to the
 * listener as a play request. The icon area picks one of three states in priority order: the GIF
 * icon while playing, else the image from iconUrl, else the last two characters of the title. The
 * icon background shows whether the voice is a default instruction.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter

import cn.callalin.android.core.utils.StringUtils

import app.presenter.BasePresenter2

import image.ImageLoader

import cn.callalin.android.mars.coach.business.tools.voice.listener.PlayVoiceListener
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.SubjectVoiceItemView
import cn.callalin.android.mars.coach.business.tools.voice.tts.VoiceUtils

import ui.ViewClickBinder

class SubjectVoiceItemPresenter(view: SubjectVoiceItemView, private val listener: PlayVoiceListener?) : BasePresenter2<SubjectVoiceItemView, VoiceModel>(view) {

    override fun bind(model: VoiceModel?) {
        if (model != null) {
            view.tvTitle.text = model.title;
            VoiceUtils.setBackgroundState(view.flIconBackground, model.isDefaultInstruction())
            // Playing wins over everything else, so a playing voice that also has an icon URL
            // shows only the GIF icon and loads no image.
            if (model.isPlaying()) {
                view.showGifIcon()
            } else if (StringUtils.isNotEmpty(model.iconUrl)) {
                view.showImageIcon()
                ImageLoader.displayImage(view.ivImageIcon, model.iconUrl, 2131099983)
            } else {
                view.showTextIcon()
                view.tvTextIcon.text = VoiceUtils.getLastTwoChars(model.title)
            }
            // The whole tile view is the click target, not only the icon.
            ViewClickBinder.bindClick(view) {
                listener?.onVoicePlayed(model)
            }
        }
    }

}
