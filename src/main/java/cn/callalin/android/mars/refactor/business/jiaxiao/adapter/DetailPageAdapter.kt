/*
 * Declares a recycler adapter for BaseDetailModel items on top of MvpRecyclerAdapter, overriding
 * its two per-view-type hooks: newView for building an item view and createPresenter for building
 * the presenter bound to that view.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.adapter

import android.view.ViewGroup

import cn.callalin.android.mars.refactor.business.jiaxiao.model.BaseDetailModel
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView

import recycler.MvpRecyclerAdapter

class DetailPageAdapter : MvpRecyclerAdapter<BaseDetailModel>() {

    override fun createPresenter(baseView: MvpView?, viewType: Int): MvpPresenter<*, *> {
        TODO("not implemented")
    }

    override fun newView(parent: ViewGroup?, viewType: Int): MvpView {
        TODO("not implemented")
    }

}
