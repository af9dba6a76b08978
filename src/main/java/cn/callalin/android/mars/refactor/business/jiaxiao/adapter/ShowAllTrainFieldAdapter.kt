/*
 * Shows train field rows in a list adapter with a single row type. newView inflates a
 * TrainFieldItemView from the parent, and newPresenter binds that view to a
 * TrainFieldItemPresenter.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.adapter

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.refactor.business.jiaxiao.model.TrainField
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.presenter.TrainFieldItemPresenter
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.TrainFieldItemView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView

import cn.callalin.android.ui.framework.adapter.MvpListAdapter

class ShowAllTrainFieldAdapter : MvpListAdapter<TrainField>() {
    override fun newView(parent: ViewGroup, viewType: Int): MvpView {
        return TrainFieldItemView.inflate(parent)
    }

    override fun newPresenter(view: View, viewType: Int): MvpPresenter<*, *> {
        // viewType is ignored, so the cast expects every view to be the one newView inflated. The
        // presenter's second argument is passed as null.
        return TrainFieldItemPresenter(view as TrainFieldItemView, null)
    }
}
