/*
 * Adapter that shows every TrainField row as a TrainFieldItemView with a TrainFieldItemPresenter,
 * whatever the viewType.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.adapter

import adapter.BaseAdapter2

import app.presenter.BasePresenter2
import app.presenter.PresenterView

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.TrainField
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.presenter.TrainFieldItemPresenter
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.TrainFieldItemView

class ShowAllTrainFieldAdapter: BaseAdapter2<TrainField>() {

    override fun createView(parent: ViewGroup, viewType: Int): PresenterView = TrainFieldItemView.newInstance(parent)

    /**
     * Casts the plain View to TrainFieldItemView, which matches createView's result; the
     * presenter's second argument is null.
     */
    override fun createPresenter(view: View, viewType: Int): BasePresenter2<*, *> = TrainFieldItemPresenter(view as TrainFieldItemView, null)

}
