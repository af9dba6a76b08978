/*
 * Binds a list of RouteItemModel rows for editing a route, giving each row a LineEditItemView
 * driven by a LineEditItemPresenter. The edit listener set on the adapter is passed to every
 * presenter as it is created.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.adapter

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.model.RouteItemModel
import cn.callalin.android.mars.refactor.business.voice.mockexam.OnLineEditListener
import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.presenter.LineEditItemPresenter
import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.view.LineEditItemView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView

import cn.callalin.android.ui.framework.adapter.MvpListAdapter

class EditLinePathAdapter: MvpListAdapter<RouteItemModel>() {

    private var lineEditListener: OnLineEditListener? = null
    private var presenter: LineEditItemPresenter? = null

    /**
     * The listener is copied into each presenter when that presenter is built, so
     * setLineEditListener has to be called before rows are created. The presenter field keeps only
     * the most recently created one.
     */
    override fun newPresenter(view: View?, viewType: Int): MvpPresenter<*, *> {
        val lineEditItemView = view as LineEditItemView
        return LineEditItemPresenter(lineEditItemView).also {
            presenter = it
            it.setListener(lineEditListener)
        }
    }

    override fun newView(parent: ViewGroup, viewType: Int): MvpView {
        return LineEditItemView.newInstance(parent)
    }


    /**
     * Affects only presenters created afterwards.
     */
    fun setLineEditListener(listener: OnLineEditListener?) {
        lineEditListener = listener
    }
}
