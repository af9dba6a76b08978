/*
 * Binds one route item into an editable row and forwards the row's buttons to a listener. The
 * index number and calibrate button are shown or hidden together, and the row uses either a remote
 * image icon or a text icon made from the title. Each of the calibrate, replace and delete clicks
 * passes the bound model to the listener and logs an event. The listener is stored in a field and
 * read when a button is clicked, so setting it before or after bind both take effect.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam.mvp.presenter

import android.view.View

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.coach.business.tools.voice.examsimulator.mvp.model.RouteItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.OnLineEditListener
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.mvp.view.LineEditItemView
import cn.callalin.android.mars.coach.business.tools.voice.tts.VoiceUtils
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter

import image.ImageLoader

import org.jetbrains.anko.onClick

/**
 * 导航线路编辑项Presenter
 *
 */
class LineEditItemPresenter(view: LineEditItemView) : BasePresenter<LineEditItemView, RouteItemModel>(view) {
    /**
     * While this is null, clicks still log their events but notify no one.
     */
    private var listener: OnLineEditListener? = null

    override fun bind(model: RouteItemModel?) {
        bindRouteItem(model)
    }

    private fun bindRouteItem(data: RouteItemModel?) {
        data?.let { model ->
            if (model.index == -1) {
                // An index of -1 hides both the number and the calibrate button. INVISIBLE keeps
                // their layout space, so the row does not shift.
                view.index.visibility = View.INVISIBLE
                view.correct.visibility = View.INVISIBLE
            } else {
                // Both branches set visibility explicitly, so a view previously bound with the
                // other case is reset.
                view.index.visibility = View.VISIBLE
                view.correct.visibility = View.VISIBLE
                view.index.text = model.index.toString()
            }
            // After binding, exactly one of icon and textIcon is visible. An empty URL selects the
            // text icon.
            if (StringUtils.isEmpty(model.iconUrl)) {
                view.icon.visibility = View.INVISIBLE
                view.textIcon.visibility = View.VISIBLE
                view.textIcon.text = VoiceUtils.getIconText(model.title)
                VoiceUtils.bindDefaultInstruction(view.textIcon, model.isDefaultInstruction)
            } else {
                view.textIcon.visibility = View.INVISIBLE
                view.icon.visibility = View.VISIBLE
                ImageLoader.display(view.icon, model.iconUrl, 0)
                // Default-instruction styling goes on whichever icon view is currently shown.
                VoiceUtils.bindDefaultInstruction(view.icon, model.isDefaultInstruction)
            }
            view.title.text = model.title
            // Handlers are replaced on every bind and capture this model, so a click reports the
            // item most recently bound.
            view.correct.onClick {
                listener?.onCorrect(model)
                MarsUtils.onEvent("校准-轨迹-语音播报")
            }
            view.replace.onClick {
                listener?.onReplace(model)
                MarsUtils.onEvent("替换-轨迹-语音播报")
            }
            view.del.onClick {
                listener?.onDelete(model)
                MarsUtils.onEvent("删除-轨迹-语音播报")
            }
        }
    }

    fun setOnLineEditListener(listener: OnLineEditListener?) {
        this.listener = listener
    }
}
