/*
 * Turns MyLineModel rows into MyLineEditView rows, giving each MyLineEditPresenter the listener
 * fixed at construction. Unlike MyLineAdapter, this listener cannot be changed later and may be
 * null.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.adapter

import adapter.BaseAdapter2
import app.presenter.BasePresenter2
import app.presenter.PresenterView

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.MyLineModel
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.presenter.MyLineEditPresenter
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.view.MyLineEditView

/**
 * 编辑路线列表的Adapter
 */
class MyLineEditAdapter(private val listener: MyLineAdapter.OnLineActionListener?) : BaseAdapter2<MyLineModel>() {

    override fun createView(viewGroup: ViewGroup, i: Int): PresenterView {
        return MyLineEditView.newInstance(viewGroup)
    }

    override fun createPresenter(view: View?, i: Int): BasePresenter2<*, *> {
        return MyLineEditPresenter(view as MyLineEditView, listener)
    }
}
