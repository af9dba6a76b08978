/*
 * Splits the summary's countList into pages of four gifts and hands them to the looping pager.
 * Each GiftSummaryPageModel has four slots, filled by position within the page. Every bind builds
 * a new adapter, sets it on loopPager and starts the loop again.
 */
package cn.callalin.android.mars.coach.business.my.settings.mvp.presenter

import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.my.settings.adapter.GiftSummaryPagerAdapter
import cn.callalin.android.mars.coach.business.my.settings.model.GiftListModel
import cn.callalin.android.mars.coach.business.my.settings.model.GiftSummaryModel
import cn.callalin.android.mars.coach.business.my.settings.model.GiftSummaryPageModel
import cn.callalin.android.mars.coach.business.my.settings.mvp.view.GiftRewardView

class GiftRewardPresenter(view: GiftRewardView) : BasePresenter2<GiftRewardView, GiftSummaryModel>(view) {

    override fun bind(data: GiftSummaryModel?) {
        data?.run {
            val pages: MutableList<GiftSummaryPageModel> = ArrayList()
            var pageModel = GiftSummaryPageModel()
            for (i in 0 until countList.size) {
                // The index modulo 4 picks the slot. With 6 items, indices 0 to 3 fill page one,
                // and indices 4 and 5 fill slots one and two of page two.
                val size = i % 4

                if (size == 0) {
                    pageModel.model1 = countList[i] as GiftListModel.GiftItemModel?
                } else if (size == 1) {
                    pageModel.model2 = countList[i] as GiftListModel.GiftItemModel?
                } else if (size == 2) {
                    pageModel.model3 = countList[i] as GiftListModel.GiftItemModel?
                } else if (size == 3) {
                    pageModel.model4 = countList[i] as GiftListModel.GiftItemModel?
                }

                // A page is closed when its fourth slot is filled or at the last item. A partial
                // last page is still added, with its remaining slots left null, and an empty
                // countList adds no pages.
                if (size == 3 || i == countList.size - 1) {
                    pages.add(pageModel)
                    pageModel = GiftSummaryPageModel()
                }
            }

            val adapter = GiftSummaryPagerAdapter()
            adapter.data = pages
            view.loopPager.setAdapter(adapter, true)
            view.loopPager.startLoop()
        }
    }
}
