/*
 * Binds one voice step on the light-combination edit page and passes user actions to an optional
 * EditVoiceListener. bind copies the step's index and order text into fields that the click
 * handlers read later. It then picks one of two layouts: a pause step with minus and plus
 * controls, or a spoken step with a change-voice button. The pause length is held in blockCount
 * and kept between 1 and 10, and every change is reported with the step's index.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter

import android.view.View
import cn.callalin.android.mars.coach.business.tools.voice.listener.EditVoiceListener
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LightVoiceItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.EditLightVoiceItemView
import cn.callalin.android.mars.coach.business.tools.voice.tts.VoiceUtils
import cn.callalin.android.mars.common.util.MarsUtils
import app.presenter.BasePresenter2
import ui.ViewClickBinder

/**
 * 编辑灯光组合页的语音项Presenter
 */
class EditLightVoiceItemPresenter(view: EditLightVoiceItemView, val listener: EditVoiceListener?) :
    BasePresenter2<EditLightVoiceItemView, LightVoiceItemModel>(view) {

    /**
     * bind sets these fields, and the click handlers read them when a click happens.
     */
    private var index: Int = 0
    private var orderContent: String? = null
    private var blockCount: Int = 0

    private fun updateDurationText(duration: Int) {
        view.tvVoiceInfo.text = "${duration}秒"
        view.tvBlockCount.text = duration.toString()
        // Plus is disabled at 10 and minus at 1, which matches the guards in initBlockControllers;
        // a duration of 10, for example, disables only plus.
        view.ivPlusBlock.isEnabled = duration < 10
        view.ivSubtractBlock.isEnabled = duration > 1
    }

    private fun initBlockControllers() {
        ViewClickBinder.setOnClick(view.ivSubtractBlock) {
            // The count only goes down from 2 or more, so it never drops below 1; 3 becomes 2, and
            // the listener receives 2.
            if (blockCount > 1) {
                blockCount--
                updateDurationText(blockCount)
                listener?.onVoiceOrderChanged(index, blockCount)
                MarsUtils.onEvent("灯光语音-停顿减-编辑灯光组合页")
            }
        }

        ViewClickBinder.setOnClick(view.ivPlusBlock) {
            if (blockCount < 10) {
                blockCount++
                updateDurationText(blockCount)
                listener?.onVoiceOrderChanged(index, blockCount)
                MarsUtils.onEvent("灯光语音-停顿加-编辑灯光组合页")
            }
        }
    }

    private fun initVoiceClickListeners() {
        // With no listener, none of the three buttons gets a handler.
        listener?.let { listener ->
            ViewClickBinder.setOnClick(view.tvChangeVoice) {
                listener.onVoiceEdited(index, orderContent)
            }

            ViewClickBinder.setOnClick(view.tvInsertVoiceBellow) {
                listener.onVoiceSelected(index)
            }

            ViewClickBinder.setOnClick(view.tvDeleteVoice) {
                listener.onVoiceDeleted(index)
                MarsUtils.onEvent("灯光语音-删除-编辑灯光组合页")
            }
        }
    }

    override fun bind(model: LightVoiceItemModel?) {
        if (model == null) {
            return
        }

        index = model.index
        orderContent = model.orderContent

        model.apply {
            view.tvIndexNum.text = index.toString()
            VoiceUtils.setBackgroundState(view.tvVoiceTitle, isDefaultInstruction)
            view.tvVoiceTitle.text = title.replace("【", "").replace("】", "")

            // A positive count marks a pause step: the count becomes the starting blockCount and
            // the block controls are shown. A count of zero or less shows the order text instead.
            if (count > 0) {
                blockCount = count
                updateDurationText(blockCount)

                view.llBlockControllerContainer.visibility = View.VISIBLE
                view.tvVoiceInfo.text = "${count}秒"
                view.tvChangeVoice.visibility = View.GONE
                view.tvBlockCount.text = count.toString()
                initBlockControllers()
            } else {
                view.llBlockControllerContainer.visibility = View.GONE
                view.tvVoiceInfo.text = orderContent
                view.tvChangeVoice.visibility = View.VISIBLE
            }
        }

        initVoiceClickListeners()
    }
}
