/*
 * Binds one VoiceModel into a VoiceItemView, showing either a text badge or a loaded image as the
 * item's icon, setting the name, and sending taps on the whole row to an optional listener.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.mvp.presenter

import android.view.View
import cn.callalin.android.core.utils.StringUtils
import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.view.VoiceItemView
import cn.callalin.android.mars.coach.business.tools.voice.tts.VoiceUtils
import image.ImageLoader
import ui.ViewClickBinder

class VoiceItemPresenter(voiceItemView: VoiceItemView) : BasePresenter2<VoiceItemView, VoiceModel>(voiceItemView) {

    private var itemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    override fun bind(voiceModel: VoiceModel?) {
        // A null model returns at once and leaves the view as it was last bound, including its old
        // click handler.
        voiceModel?:return
        // Only one of textIcon and icon is visible after bind, and INVISIBLE rather than GONE
        // keeps the hidden one's layout space.
        if (StringUtils.isEmpty(voiceModel.iconUrl)) {
            view.textIcon.setVisibility(View.VISIBLE)
            view.textIcon.setText(VoiceUtils.getLastTwoChars(voiceModel.title))

            VoiceUtils.setBackgroundState(view.textIcon, voiceModel.isDefaultInstruction)

            view.icon.setVisibility(View.INVISIBLE)
        } else {
            view.textIcon.setVisibility(View.INVISIBLE)
            view.icon.setVisibility(View.VISIBLE)
            ImageLoader.displayImage(view.icon, voiceModel.iconUrl, null)

            VoiceUtils.setBackgroundState(view.icon, voiceModel.isDefaultInstruction)
        }
        view.name.setText(voiceModel.title)
        // The lambda holds this voiceModel but reads itemClickListener only when tapped, so the
        // listener may be set before or after bind.
        ViewClickBinder.setOnClick(view) { itemClickListener?.onItemClick(voiceModel) }
    }

    interface OnItemClickListener {
        fun onItemClick(voiceModel: VoiceModel)
    }
}
