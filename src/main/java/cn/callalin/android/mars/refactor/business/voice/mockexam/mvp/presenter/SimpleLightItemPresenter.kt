/*
 * Shows a voice entry as a checkbox row and reports taps to a listener. The checked state comes
 * from `selectedId` in the companion object, which is shared by every instance.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.presenter

import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.view.SimpleLightItemView
import cn.callalin.android.mars.refactor.business.voice.mvp.model.VoiceModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import org.jetbrains.anko.onClick

class SimpleLightItemPresenter(view: SimpleLightItemView) : BasePresenter<SimpleLightItemView, VoiceModel>(view) {
    private var listener: OnLightItemClickListener? = null

    override fun bind(model: VoiceModel?) {
        if (model == null) {
            return
        }
        // Only the row whose `voiceId` equals the shared `selectedId` is checked. Changing
        // `selectedId` has no effect until rows are bound again.
        view.checkBox.isChecked = selectedId == model.voiceId
        view.checkBox.text = model.title
        view.onClick {
            // The listener is read when the tap happens, so one set after `bind` still gets the
            // click.
            listener?.onLightItemClick(model)
        }
    }

    fun setListener(listener: OnLightItemClickListener?) {
        this.listener = listener
    }

    interface OnLightItemClickListener {
        fun onLightItemClick(model: VoiceModel)
    }

    companion object {
        /**
         * Starts at 0, which matches no row unless a `voiceId` is 0.
         */
        var selectedId = 0L
    }
}
