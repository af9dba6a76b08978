/*
 * Shows one voice option as a checkbox and forwards taps to an optional listener. The checked
 * state comes from a single selected id kept in the companion object and shared by all items.
 * Because of that, a list must rebind its rows after selectedVoiceId changes for the checks to
 * update.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam.mvp.presenter

import cn.callalin.android.mars.coach.business.tools.voice.mockexam.mvp.view.SimpleLightItemView
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import org.jetbrains.anko.onClick

class SimpleLightItemPresenter(view: SimpleLightItemView) : BasePresenter<SimpleLightItemView>(view) {

    private var listener: OnLightItemClickListener? = null

    override fun bind(model: BaseModel?) {
        showVoice(model as VoiceModel?)
    }

    /**
     * Passing null turns row taps into no-ops.
     */
    fun setListener(listener: OnLightItemClickListener?) {
        this.listener = listener
    }

    interface OnLightItemClickListener {
        fun onItemClick(model: VoiceModel)
    }

    fun showVoice(model: VoiceModel?) {
        model?.let {
            view.checkBox.isChecked = selectedVoiceId == model.voiceId
            view.checkBox.text = model.title
            view.onClick {
                listener?.onItemClick(model)
            }
        }
    }

    companion object {
        /**
         * Only an item whose voiceId equals this value is shown checked.
         */
        var selectedVoiceId: Long = 0
    }
}
