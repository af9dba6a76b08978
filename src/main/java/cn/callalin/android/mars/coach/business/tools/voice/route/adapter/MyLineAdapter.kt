/*
 * Turns MyLineModel rows into MyLineItemView rows, each with its own MyLineItemPresenter that
 * receives the adapter's action listener. The nested OnLineActionListener is also the callback
 * type that MyLineEditAdapter takes.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.adapter

import adapter.BaseAdapter2
import app.presenter.BasePresenter2
import app.presenter.PresenterView

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.MyLineModel
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.presenter.MyLineItemPresenter
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.view.MyLineItemView

/**
 * 路线列表的Adapter
 */
class MyLineAdapter : BaseAdapter2<MyLineModel>() {

    /**
     * Callback that receives the model of the row the user acted on.
     */
    interface OnLineActionListener {
        fun onAction(model: MyLineModel)
    }

    private var listener: OnLineActionListener? = null

    fun setOnLineActionListener(listener: OnLineActionListener) {
        this.listener = listener
    }

    override fun createView(viewGroup: ViewGroup, i: Int): PresenterView {
        return MyLineItemView.newInstance(viewGroup)
    }

    override fun createPresenter(view: View?, i: Int): BasePresenter2<*, *> {
        // The listener is read as each presenter is created, so set it before the list is filled.
        // It may still be null here.
        return MyLineItemPresenter(view as MyLineItemView, listener)
    }
}
