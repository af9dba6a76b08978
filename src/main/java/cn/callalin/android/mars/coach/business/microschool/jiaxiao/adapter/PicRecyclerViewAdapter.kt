/*
 * Adapter for picture models in which tapping any item opens a photo gallery at that item's
 * position. Each presenter it builds gets a click callback that leads back to showPhotoGallery,
 * which finds the tapped model in the adapter's data. The isCanReport flag decides what the
 * gallery gets: either the models themselves with a fixed title, or their large-image strings with
 * the adapter's title.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.adapter

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter

import app.presenter.BasePresenter2
import app.presenter.PresenterView

import android.view.ViewGroup

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.PhotoGalleryActivity
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.model.PicRecyclerViewModel
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter.PicRecyclerViewItemPresenter
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.PicRecyclerViewItemView

import java.util.ArrayList

class PicRecyclerViewAdapter(val isCanReport: Boolean, var title: String?) : BaseItemAdapter<PicRecyclerViewModel>() {

    override fun createView(parent: ViewGroup, viewType: Int): PresenterView = PicRecyclerViewItemView.newInstance(parent)

    override fun createPresenter(baseView: PresenterView, viewType: Int): BasePresenter2<*, *> {
        return PicRecyclerViewItemPresenter(baseView as PicRecyclerViewItemView).apply {
            onItemClickListener = object : PicRecyclerViewItemPresenter.OnItemClickListener {
                override fun onItemClick(model: PicRecyclerViewModel) {
                    this@PicRecyclerViewAdapter.showPhotoGallery(model)
                }
            }
        }
    }

    private fun showPhotoGallery(model: PicRecyclerViewModel) {
        // indexOf compares with equals, so if models repeat, the first match wins; a model that is
        // not in data gives -1.
        val index = data.indexOf(model)

        if (!isCanReport) {
            PhotoGalleryActivity.startWithModels(CallalinConfig.getCurrentActivity(), index, "图片列表", data as ArrayList<PicRecyclerViewModel>)
        } else {
            // The URIs follow data order, so index still points at the tapped picture, and a null
            // large value stays as a null entry.
            val uris = ArrayList<String?>()
            for (model in data)
                uris.add(model.large)
            PhotoGalleryActivity.startWithUris(CallalinConfig.getCurrentActivity(), index, title, uris)
        }
    }

}
