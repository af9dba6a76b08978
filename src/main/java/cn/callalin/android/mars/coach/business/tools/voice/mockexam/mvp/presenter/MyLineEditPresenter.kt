/*
 * Binds a saved line into a list row in edit mode. The route name becomes the title, and the
 * frequent-use marker is shown only when isFrequent is true. Delete is forwarded to the
 * line-action listener, while edit opens the line editor for the route id directly.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam.mvp.presenter

import android.view.View

import cn.callalin.android.mars.coach.business.tools.voice.route.activity.LineEditActivity
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.adapter.LineAdapter
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.MyLineModel
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.mvp.view.MyLineView
import cn.callalin.android.ui.framework.mvp.BasePresenter

import org.jetbrains.anko.onClick

/**
 * 我的线路列表Item Presenter
 *
 */
class MyLineEditPresenter(view: MyLineView) : BasePresenter<MyLineView, MyLineModel>(view) {

    private var listener: LineAdapter.OnLineActionListener? = null

    override fun bind(model: MyLineModel?) {
        bindLineModel(model)
    }

    private fun bindLineModel(data: MyLineModel?) {
        data?.let { model ->
            view.title.text = model.routeName
            if (model.isFrequent) {
                view.usualUseView.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the row layout stable whether or not the line
                // is frequent.
                view.usualUseView.visibility = View.INVISIBLE
            }
            // MyLinePresenter calls showNormalControls on the same view type; this one selects the
            // edit layout instead.
            view.showEditControls()
            view.delete.onClick {
                listener?.onLineAction(model)
            }
            view.edit.onClick {
                // Edit bypasses the listener, so it works even when no listener was set.
                LineEditActivity.launch(view.context, model.routeId)
            }
        }
    }

    fun setOnLineActionListener(listener: LineAdapter.OnLineActionListener?) {
        this.listener = listener
    }
}
