/*
 * Binds RouteItemModel items to LineEditItemView rows. The base adapter calls createView for each
 * row view and createPresenter to pair that view with a LineEditItemPresenter, which is handed the
 * listener held at that moment.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam.adapter

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.tools.voice.examsimulator.mvp.model.RouteItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.OnLineEditListener
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.presenter.LineEditItemPresenter
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.mvp.view.LineEditItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.BaseView

import listadapter.BaseListAdapter

class EditLinePathAdapter : BaseListAdapter<RouteItemModel>() {

    private var listener: OnLineEditListener? = null

    /**
     * Holds only the most recently created presenter, since each createPresenter call overwrites
     * it.
     */
    private var presenter: LineEditItemPresenter? = null

    override fun createView(parent: ViewGroup, viewType: Int): BaseView {
        return LineEditItemView.newInstance(parent)
    }

    override fun createPresenter(view: View?, viewType: Int): BasePresenter<*, *> {
        presenter = LineEditItemPresenter(view as LineEditItemView)
        presenter?.setListener(listener)
        return presenter!!
    }

    /**
     * Only presenters created after this call get the new listener, and existing rows keep the one
     * they were given.
     */
    fun setListener(listener: OnLineEditListener?) {
        this.listener = listener
    }
}
