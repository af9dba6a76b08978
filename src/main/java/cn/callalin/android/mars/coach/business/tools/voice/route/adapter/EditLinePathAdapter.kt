/*
 * Turns RouteItemModel rows into LineEditItemView rows, each driven by a new
 * LineEditItemPresenter. The edit listener is stored here and handed to each presenter when it is
 * created. Call setEditListener before rows are built, or those rows will not report edits.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.adapter

import adapter.BaseAdapter2
import app.presenter.BasePresenter2
import app.presenter.PresenterView

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteItemModel
import cn.callalin.android.mars.coach.business.tools.voice.route.OnLineEditListener
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.presenter.LineEditItemPresenter
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.view.LineEditItemView

/**
 * 编辑路线上路况播报的Adapter
 */
class EditLinePathAdapter : BaseAdapter2<RouteItemModel>() {

    private var presenter: LineEditItemPresenter? = null
    private var editListener: OnLineEditListener? = null

    override fun createView(parent: ViewGroup, viewType: Int): PresenterView {
        return LineEditItemView.newInstance(parent)
    }

    override fun createPresenter(view: View?, position: Int): BasePresenter2<*, *> {
        val linePresenter = LineEditItemPresenter(view as LineEditItemView)
        presenter = linePresenter
        // Passes the listener as it is at this moment, so a later setEditListener does not reach
        // presenters that already exist.
        linePresenter.setLineEditListener(editListener)
        return linePresenter
    }

    fun setEditListener(editListener: OnLineEditListener?) {
        this.editListener = editListener
    }
}
