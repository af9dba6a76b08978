/*
 * Splits the countList of a GiftSummaryModel into pages of up to four entries, in list order,
 * filling model1 to model4 of each GiftSummaryPageModel. The pages go into a new
 * GiftSummaryPagerAdapter, which is set on the view's loopPager before startLoop is called. A null
 * model returns before anything is built.
 */
package cn.callalin.android.mars.coach.business.mine.settings.mvp.presenter

import cn.callalin.android.mars.coach.business.mine.settings.model.GiftSummaryModel
import cn.callalin.android.mars.coach.business.mine.settings.model.GiftSummaryPageModel
import cn.callalin.android.mars.coach.business.mine.settings.mvp.adapter.GiftSummaryPagerAdapter
import cn.callalin.android.mars.coach.business.mine.settings.mvp.view.GiftRewardView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

/**
 * 礼物内容
 */
class GiftRewardPresenter(view: GiftRewardView) : BasePresenter<GiftRewardView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        renderSummaryPages(model as GiftSummaryModel?)
    }

    /**
     * 渲染礼物汇总
     */
    fun renderSummaryPages(model: GiftSummaryModel?) {
        if (model == null) return

        val giftSummaryModelList = mutableListOf<GiftSummaryPageModel>()
        // This is the page being filled. It is replaced with a fresh object after each flush, so
        // entries never carry over into the next page.
        var giftSummaryPageModel = GiftSummaryPageModel()

        for (i in 0 until model.countList.size) {
            when {
                // The slot is index mod 4. For example, index 5 gives 1, so that entry lands in
                // model2 of the second page.
                i % 4 == 0 -> giftSummaryPageModel.model1 = model.countList[i]
                i % 4 == 1 -> giftSummaryPageModel.model2 = model.countList[i]
                i % 4 == 2 -> giftSummaryPageModel.model3 = model.countList[i]
                i % 4 == 3 -> giftSummaryPageModel.model4 = model.countList[i]
            }

            // A page is flushed when its fourth slot is filled or the list ends. For example, 6
            // counts give pages of indices 0 to 3 and 4 to 5, and the second page leaves model3
            // and model4 unset. An empty countList yields an adapter with no pages.
            if (i % 4 == 3 || i == model.countList.size - 1) {
                giftSummaryModelList.add(giftSummaryPageModel)
                giftSummaryPageModel = GiftSummaryPageModel()
            }
        }

        val adapter = GiftSummaryPagerAdapter()
        adapter.data = giftSummaryModelList
        // The adapter receives its data before it is attached, and setAdapter runs before
        // startLoop, so looping starts over the finished page list.
        view.loopPager.setAdapter(adapter, true)
        view.loopPager.startLoop()
    }

}
