/*
 * Copies a GroupInfo's title and subtitle into the section view's two text fields.
 */
package cn.callalin.android.mars.refactor.business.offer.mvp.presenter

import cn.callalin.android.mars.refactor.business.offer.model.GroupInfo
import cn.callalin.android.mars.refactor.business.offer.mvp.view.OfferListSectionView
import cn.callalin.android.ui.framework.mvp.BasePresenter

class OfferListSectionPresenter(view: OfferListSectionView) : BasePresenter<OfferListSectionView, GroupInfo>(view) {

    override fun bind(model: GroupInfo?) {
        renderGroupInfo(model)
    }

    fun renderGroupInfo(info: GroupInfo?) {
        // A null group leaves whatever text the view showed before.
        info?.let {
            view.title.text = it.title
            view.subTitle.text = it.subTitle
        }
    }
}
