/*
 * Renders one route row: the index text and the correct button are shown or hidden together, the
 * icon comes from a URL or a default drawable, and the title is set. The row's three buttons are
 * then wired to a listener supplied from outside. The host sets that listener through
 * setOnLineEditListener, and each click handler reads the field only when tapped, so the listener
 * may be set before or after bind.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.presenter

import android.view.View
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.model.RouteItemModel
import cn.callalin.android.mars.refactor.business.voice.mockexam.OnLineEditListener
import cn.callalin.android.mars.refactor.business.voice.mockexam.fragment.LineEditFragment
import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.view.LineEditItemView
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter
import imageloader.ImageLoader2
import org.jetbrains.anko.onClick

class LineEditItemPresenter(view: LineEditItemView) : BasePresenter<LineEditItemView, RouteItemModel>(view) {

    /**
     * Null until setOnLineEditListener is called; taps made while it is null still log their
     * events but notify no one.
     */
    private var listener: OnLineEditListener? = null

    override fun bind(model: RouteItemModel?) {
        renderRouteItem(model)
    }

    fun renderRouteItem(model: RouteItemModel?) {
        model?.apply {
            // INVISIBLE rather than GONE keeps the layout space, so rows with a hidden index line
            // up with numbered ones.
            if (index == LineEditFragment.HIDDEN_INDEX) {
                view.index.visibility = View.INVISIBLE
                view.correct.visibility = View.INVISIBLE
            } else {
                view.index.visibility = View.VISIBLE
                view.correct.visibility = View.VISIBLE
                view.index.text = index.toString()
            }
            if (StringUtils.isEmpty(iconUrl))
                view.icon.setImageResource(R.drawable.jl_ic_light_default)
            else
                ImageLoader2.displayImage(view.icon, iconUrl, 0)
            view.title.text = title
            // Click handlers are reassigned on every bind, so a recycled view always reports the
            // model it was last bound to.
            view.correct.onClick {
                listener?.onRouteEdit(model)
                MarsUtils.onEvent("校准-轨迹-语音播报")
            }
            view.replace.onClick {
                listener?.onRouteDelete(model)
                MarsUtils.onEvent("替换-轨迹-语音播报")
            }
            view.del.onClick {
                listener?.onRoutePreview(model)
                MarsUtils.onEvent("删除-轨迹-语音播报")
            }
        }
    }

    fun setOnLineEditListener(listener: OnLineEditListener?) {
        this.listener = listener
    }

}
