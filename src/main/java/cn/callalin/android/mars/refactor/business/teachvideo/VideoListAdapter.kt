/*
 * Adapts a list of TeachVideoItemModel entries for a recycler list by giving the base adapter a
 * view factory and a presenter factory, so each row gets its view and a presenter built around
 * that view.
 */
package cn.callalin.android.mars.refactor.business.teachvideo

import android.view.ViewGroup

import cn.callalin.android.mars.refactor.business.teachvideo.mvp.model.TeachVideoItemModel
import cn.callalin.android.mars.refactor.business.teachvideo.mvp.presenter.TeachVideoItemPresenter
import cn.callalin.android.mars.refactor.business.teachvideo.mvp.view.TeachVideoItemView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import base.BaseRecyclerAdapter

class VideoListAdapter : BaseRecyclerAdapter<TeachVideoItemModel>() {

    override fun newView(parent: ViewGroup, i: Int): MvpView? {
        return TeachVideoItemView.createView(parent)
    }

    override fun createPresenter(baseView: MvpView, i: Int): MvpPresenter<*, *>? {
        // The cast relies on baseView being the view made by newView, which always returns a
        // TeachVideoItemView.
        return TeachVideoItemPresenter(baseView as TeachVideoItemView)
    }
}
