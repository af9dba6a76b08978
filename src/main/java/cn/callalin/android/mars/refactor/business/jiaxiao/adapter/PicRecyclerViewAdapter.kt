/*
 * Shows picture models in a list and opens PhotoGalleryActivity when one is tapped. Each view from
 * newView gets a PicRecyclerViewItemPresenter whose click listener calls showPhotoGallery. That
 * method finds the tapped model's position and starts the gallery at it, passing either the models
 * themselves or only their large values.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.adapter

import android.content.Context
import android.view.ViewGroup

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.refactor.business.jiaxiao.activity.PhotoGalleryActivity
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.model.PicRecyclerViewModel
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter.PicRecyclerViewItemPresenter
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.PicRecyclerViewItemView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView

import recycler.MvpRecyclerAdapter

/**
 * canReport chooses which gallery start is used. title is passed only on the path without
 * reporting, and it may be null.
 */
class PicRecyclerViewAdapter(
        val canReport: Boolean,
        var title: String?
) : MvpRecyclerAdapter<PicRecyclerViewModel>() {

    override fun newView(parent: ViewGroup, viewType: Int): MvpView {
        return PicRecyclerViewItemView.inflateInGroup(parent)
    }

    override fun createPresenter(baseView: MvpView, viewType: Int): MvpPresenter<*, *> {
        // The cast relies on newView returning a PicRecyclerViewItemView for every view type.
        val picRecyclerViewItemPresenter = PicRecyclerViewItemPresenter(baseView as PicRecyclerViewItemView)
        picRecyclerViewItemPresenter.setOnItemClickListener(object : PicRecyclerViewItemPresenter.OnItemClickListener {
            override fun onItemClick(model: PicRecyclerViewModel) {
                showPhotoGallery(model)
            }
        })
        return picRecyclerViewItemPresenter
    }

    private fun showPhotoGallery(model: PicRecyclerViewModel) {
        // indexOf compares by equals and returns the first match, so two equal models both open at
        // the first one's position. A model not in data gives -1.
        val index = data.indexOf(model)

        if (canReport) {
            // The gallery receives the adapter's own list of models
            PhotoGalleryActivity.startWithModels(
                    CallalinConfig.getCurrentActivity() as Context,
                    index,
                    "图片列表",
                    data as ArrayList<PicRecyclerViewModel>)
        } else {
            // The URI list keeps data's order, so index points at the same picture in it.
            val uris = data
                    .map { it.large }
                    .toCollection(ArrayList())
            PhotoGalleryActivity.startWithUris(CallalinConfig.getCurrentActivity() as Context,
                    index, title, uris)
        }
    }

}
