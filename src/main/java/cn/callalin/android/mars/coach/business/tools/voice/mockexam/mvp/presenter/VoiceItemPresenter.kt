/*
 * Shows one voice entry and reports clicks on the whole item to an optional listener. The entry is
 * either a text badge built from the title or an image loaded from iconUrl, with the title shown
 * as its name. bind forwards to renderItem. setOnItemClickListener may be called before or after
 * rendering, because the click handler reads the field only when a click happens.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam.mvp.presenter

import android.view.View
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.mvp.view.VoiceItemView
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel
import cn.callalin.android.mars.coach.business.tools.voice.tts.VoiceUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter
import org.jetbrains.anko.onClick
import image.ImageLoader

class VoiceItemPresenter(view: VoiceItemView) : BasePresenter<VoiceItemView, VoiceModel>(view) {

    private var itemClickListener: OnItemClickListener? = null

    override fun bind(model: VoiceModel?) {
        renderItem(model)
    }

    fun renderItem(model: VoiceModel?) {
        if (model == null) return
        // An empty iconUrl picks the text badge. The unused view is made INVISIBLE rather than
        // GONE, so it keeps its space in the layout. The default-instruction marker goes on
        // whichever view is shown.
        if (StringUtils.isEmpty(model.iconUrl)) {
            view.textIcon.visibility = View.VISIBLE
            view.textIcon.text = VoiceUtils.formatTitle(model.title)
            VoiceUtils.bindDefaultInstruction(view.textIcon, model.isDefaultInstruction)
            view.icon.visibility = View.INVISIBLE
        } else {
            view.textIcon.visibility = View.INVISIBLE
            view.icon.visibility = View.VISIBLE
            ImageLoader.displayImage(view.icon, model.iconUrl, null)
            VoiceUtils.bindDefaultInstruction(view.icon, model.isDefaultInstruction)
        }
        view.getName().text = model.title
        // The handler is replaced on each render and captures that render's model. With no
        // listener set, a click does nothing.
        view.onClick {
            if (itemClickListener != null) {
                itemClickListener?.onItemClick(model)
            }
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.itemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(model: VoiceModel)
    }
}
