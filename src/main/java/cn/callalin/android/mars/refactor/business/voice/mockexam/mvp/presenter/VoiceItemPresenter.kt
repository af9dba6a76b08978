/*
 * Binds one voice item to a grid cell, loading its icon from `iconUrl` and showing its title. A
 * tap passes the bound model to the listener, if one is set. `VoiceGridPresenter` uses the nested
 * interface to forward item clicks.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.presenter

import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.view.VoiceItemView
import cn.callalin.android.mars.refactor.business.voice.mvp.model.VoiceModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import imageloader.ImageLoader2
import org.jetbrains.anko.onClick

class VoiceItemPresenter(view: VoiceItemView) : BasePresenter<VoiceItemView, VoiceModel>(view) {
    private var itemClickListener: OnItemClickListener? = null

    override fun bind(model: VoiceModel?) {
        if (model == null) {
            return
        }
        ImageLoader2.displayImage(view.icon, model.iconUrl, null)
        view.name.text = model.title
        view.onClick {
            // The listener field is read at click time, so one set after `bind` still receives
            // clicks, and null makes the tap do nothing.
            itemClickListener?.onItemClick(model)
        }
    }

    fun setItemClickListener(listener: OnItemClickListener?) {
        this.itemClickListener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(model: VoiceModel)
    }
}
