/*
 * Binds the gift header by passing the same GiftSummaryModel to a rank presenter and then to a
 * reward pager presenter, both created anew on each bind. A null model leaves both child views
 * unbound.
 */
package cn.callalin.android.mars.coach.business.my.settings.mvp.presenter

import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.my.settings.model.GiftSummaryModel
import cn.callalin.android.mars.coach.business.my.settings.mvp.view.MyGiftHeaderSummaryView

class MyGiftHeaderSummaryPresenter(view: MyGiftHeaderSummaryView) :
        BasePresenter2<MyGiftHeaderSummaryView, GiftSummaryModel>(view) {

    override fun bind(data: GiftSummaryModel?) {
        data?.run {
            val giftHeaderRankPresenter = GiftHeaderRankPresenter(view.giftRankView)
            val giftRewardPresenter = GiftRewardPresenter(view.giftRewardVeiw)
            giftHeaderRankPresenter.bind(this)
            giftRewardPresenter.bind(this)
        }
    }
}
