/*
 * Fills one teaching-video row from its model: it loads the image into the logo, sets the title
 * and description text, and makes a tap on the row navigate to the model's detailImageUrl through
 * the URL router.
 */
package cn.callalin.android.mars.refactor.business.teachvideo.mvp.presenter

import cn.callalin.android.core.activity.UrlRouter
import cn.callalin.android.mars.refactor.business.teachvideo.mvp.model.TeachVideoItemModel
import cn.callalin.android.mars.refactor.business.teachvideo.mvp.view.TeachVideoItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import imageloader.ImageLoader2
import org.jetbrains.anko.onClick

class TeachVideoItemPresenter(view: TeachVideoItemView) : MvpPresenter<TeachVideoItemView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        // The framework hands over a BaseModel, and the cast assumes only TeachVideoItemModel
        // reaches this presenter. A null model leaves the view as it was.
        bindItem(model as TeachVideoItemModel?)
    }

    fun bindItem(model: TeachVideoItemModel?) {
        if (null != model) {
            ImageLoader2.displayImage(view.logo, model.image, 0)
            view.title.text = model.title
            view.subTitle.text = model.description
            view.onClick {
                UrlRouter.navigate(model.detailImageUrl)
            }
        }
    }
}
