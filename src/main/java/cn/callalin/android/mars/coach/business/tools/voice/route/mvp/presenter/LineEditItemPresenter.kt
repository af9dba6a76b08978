/*
 * Binds a RouteItemModel to one row of the route edit list. The row shows its number and calibrate
 * button only when the item has an index, and it shows either a loaded image or a text badge made
 * from the title. Its calibrate, replace and delete buttons each call the OnLineEditListener with
 * the bound model and then report a named event through MarsUtils.onEvent.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.mvp.presenter

import cn.callalin.android.core.utils.StringUtils
import image.ImageLoader
import android.view.View
import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteItemModel
import cn.callalin.android.mars.coach.business.tools.voice.route.OnLineEditListener
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.view.LineEditItemView
import cn.callalin.android.mars.coach.business.tools.voice.tts.VoiceUtils
import cn.callalin.android.mars.common.util.MarsUtils
import ui.ViewClickBinder

class LineEditItemPresenter(view: LineEditItemView) : BasePresenter2<LineEditItemView, RouteItemModel>(view) {
    private var lineEditListener: OnLineEditListener? = null

    fun setLineEditListener(lineEditListener: OnLineEditListener?) {
        this.lineEditListener = lineEditListener
    }

    override fun bind(model: RouteItemModel?) {
        if (model == null) return

        // An index of -1 hides both the number and the calibrate button; INVISIBLE keeps the space
        // they take up in the layout.
        if (model.index == -1) { //没有序列号的情况
            view.index.visibility = View.INVISIBLE
            view.correct.visibility = View.INVISIBLE
        } else {
            view.index.visibility = View.VISIBLE
            view.correct.visibility = View.VISIBLE
            // The stored index counts from 1, as the path list numbers it.
            view.index.text = model.index.toString()
        }

        // Without an icon URL, the title's last two characters serve as a text badge. Both
        // branches style the view that is shown according to isDefaultInstruction.
        if (StringUtils.isEmpty(model.iconUrl)) {
            view.icon.visibility = View.INVISIBLE
            view.textIcon.visibility = View.VISIBLE
            view.textIcon.text = VoiceUtils.getLastTwoChars(model.title)
            VoiceUtils.setBackgroundState(view.textIcon, model.isDefaultInstruction)
        } else {
            view.textIcon.visibility = View.INVISIBLE
            view.icon.visibility = View.VISIBLE
            ImageLoader.displayImage(view.icon, model.iconUrl, 0)
            VoiceUtils.setBackgroundState(view.icon, model.isDefaultInstruction)
        }

        view.title.text = model.title

        // The handlers capture this bind's model. The listener is read at click time, so a
        // listener set after bind still takes effect, and the event is reported even when no
        // listener is set.
        ViewClickBinder.onClick(view.correct) {
            if (lineEditListener != null) {
                lineEditListener!!.onCorrect(model)
            }
            MarsUtils.onEvent("校准-轨迹-语音播报")
        }

        // The replace button reports through onInsert, not through a separate replace callback.
        ViewClickBinder.onClick(view.replace) {
            if (lineEditListener != null) {
                lineEditListener!!.onInsert(model)
            }
            MarsUtils.onEvent("替换-轨迹-语音播报")
        }

        ViewClickBinder.onClick(view.del) {
            if (lineEditListener != null) {
                lineEditListener!!.onRemove(model)
            }
            MarsUtils.onEvent("删除-轨迹-语音播报")
        }
    }
}
