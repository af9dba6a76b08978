/*
 * Binds one pager page by driving four GiftRewardItemPresenter instances, one for each gift slot,
 * from the page's four models.
 */
package cn.callalin.android.mars.coach.business.my.settings.mvp.presenter

import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.my.settings.model.GiftSummaryPageModel
import cn.callalin.android.mars.coach.business.my.settings.mvp.view.GiftSummaryPageItemView

class GiftSummaryPageItemPresenter(view: GiftSummaryPageItemView) : BasePresenter2<GiftSummaryPageItemView, GiftSummaryPageModel>(view) {

    override fun bind(data: GiftSummaryPageModel?) {
        val giftItemPresenter1 = GiftRewardItemPresenter(view.gift1)
        val giftItemPresenter2 = GiftRewardItemPresenter(view.gift2)
        val giftItemPresenter3 = GiftRewardItemPresenter(view.gift3)
        val giftItemPresenter4 = GiftRewardItemPresenter(view.gift4)

        // A null page or a null slot skips that presenter, so that slot's view keeps whatever it
        // showed before. New presenters are created on every bind.
        data?.model1?.run {
            giftItemPresenter1.bind(this)
        }
        data?.model2?.run {
            giftItemPresenter2.bind(this)
        }
        data?.model3?.run {
            giftItemPresenter3.bind(this)
        }
        data?.model4?.run {
            giftItemPresenter4.bind(this)
        }
    }
}
