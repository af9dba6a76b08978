/*
 * Fills a TeachVideoItemView from a TeachVideoItemModel, setting its image, title and description,
 * and makes the whole row open the model's detailImageUrl through UrlRouter when tapped.
 */
package cn.callalin.android.mars.coach.business.tools.teachvideo.mvp.presenter

import app.presenter.BasePresenter2

import cn.callalin.android.mars.coach.business.tools.teachvideo.mvp.model.TeachVideoItemModel
import cn.callalin.android.mars.coach.business.tools.teachvideo.mvp.view.TeachVideoItemView

import ui.ViewClickBinder

import cn.callalin.android.core.activity.UrlRouter

class TeachVideoItemPresenter(view: TeachVideoItemView) : BasePresenter2<TeachVideoItemView, TeachVideoItemModel>(view) {

    override fun bind(model: TeachVideoItemModel?) {
        // A null model leaves the view and its click handler unchanged.
        if (model == null) {
            return
        }
        view.logo.displayImage(model.image, 0)
        view.title.text = model.title
        view.subTitle.text = model.description
        ViewClickBinder.setOnClick(view) {
            UrlRouter.navigate(model.detailImageUrl)
        }
    }

}
