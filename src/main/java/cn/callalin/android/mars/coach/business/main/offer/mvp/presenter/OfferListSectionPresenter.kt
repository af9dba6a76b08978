/*
 * Copies the title and subtitle of a GroupInfo into the two text fields of an
 * OfferListSectionView; bind casts the generic model to GroupInfo and hands it to showGroupInfo.
 */
package cn.callalin.android.mars.coach.business.main.offer.mvp.presenter

import cn.callalin.android.mars.coach.business.main.inquiry.model.GroupInfo
import cn.callalin.android.mars.refactor.business.offer.mvp.view.OfferListSectionView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

class OfferListSectionPresenter(view: OfferListSectionView) : BasePresenter<OfferListSectionView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        showGroupInfo(model as GroupInfo?)
    }

    fun showGroupInfo(groupInfo: GroupInfo?) {
        // A null group does nothing, so the view keeps whatever text it showed before.
        groupInfo?.let {
            (view as OfferListSectionView).title.text = it.title
            (view as OfferListSectionView).subTitle.text = it.subTitle
        }
    }

}
