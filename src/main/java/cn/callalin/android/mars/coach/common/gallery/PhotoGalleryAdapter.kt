/*
 * Feeds the pager one PhotoGalleryItemView per photo item, each driven by a
 * PhotoGalleryItemPresenter. createPresenter casts the view that createItemView produced, so the
 * two methods must stay paired.
 */
package cn.callalin.android.mars.coach.common.gallery

import android.view.View
import android.view.ViewGroup
import cn.callalin.android.mars.uicore.adapter.BasePagerAdapter
import app.presenter.BasePresenter2
import app.presenter.PresenterView

class PhotoGalleryAdapter : BasePagerAdapter<PhotoGalleryModel.PhotoItemModel>() {
    override fun createItemView(parent: ViewGroup?, viewType: Int): PresenterView {
        return PhotoGalleryItemView.newInstance(parent)
    }

    override fun createPresenter(view: View?, viewType: Int): BasePresenter2<*, *> {
        return PhotoGalleryItemPresenter(view as PhotoGalleryItemView)
    }
}
