/*
 * Binds ThroughputRateModel items to rows by pairing each SchoolDetailThroughputRateItemView with
 * a SchoolDetailThroughRatePresenter; unlike the bus picture adapter, it passes on no click
 * listener.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.adapter

import android.view.ViewGroup

import cn.callalin.android.mars.refactor.business.jiaxiao.model.ThroughputRateModel
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter.SchoolDetailThroughRatePresenter
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.SchoolDetailThroughputRateItemView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView

import base.BaseRecyclerAdapter

class SchoolDetailThroughputRateAdapter : BaseRecyclerAdapter<ThroughputRateModel>() {
    override fun newView(parent: ViewGroup, viewType: Int): MvpView {
        return SchoolDetailThroughputRateItemView.newInstance(parent)
    }

    override fun createPresenter(baseView: MvpView, viewType: Int): MvpPresenter<*, *> {
        // The cast holds because newView returns this view type for every viewType; any other view
        // from newView would throw here.
        return SchoolDetailThroughRatePresenter(baseView as SchoolDetailThroughputRateItemView)
    }
}
