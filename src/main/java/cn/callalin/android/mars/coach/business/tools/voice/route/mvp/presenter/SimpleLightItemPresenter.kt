/*
 * Binds a single voice option as a checkbox that is checked when its voiceId equals the shared
 * currentVoiceId, and forwards row clicks to an optional listener.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.mvp.presenter

import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.view.SimpleLightItemView
import ui.ViewClickBinder

/**
 * 文 件 名: SimpleLightItemPresenter
 * 描    述: 轻量级的item view
 */
class SimpleLightItemPresenter(view: SimpleLightItemView) : BasePresenter2<SimpleLightItemView, VoiceModel>(view) {

    var listener: OnLightItemClickListener? = null

    override fun bind(model: VoiceModel?) {
        if (model == null) {
            return
        }

        // currentVoiceId is read only at bind time, so changing it does not update rows that are
        // already bound until they are bound again.
        view.checkBox.isChecked = currentVoiceId == model.voiceId
        view.checkBox.text = model.title

        ViewClickBinder.onClick(view) {
            // With no listener set, a click does nothing.
            listener?.onItemClick(model)
        }
    }

    interface OnLightItemClickListener {
        fun onItemClick(model: VoiceModel)
    }

    companion object {
        /**
         * Shared by every instance; with the default 0, only an item whose voiceId is 0 shows as
         * checked.
         */
        var currentVoiceId: Long = 0L
    }
}
