/*
 * Supplies the pages of a pager of gift summaries. Each page is a GiftSummaryPageItemView created
 * by newView and bound by the GiftSummaryPageItemPresenter from newPresenter. That presenter's
 * cast relies on newView returning this view type for every view type.
 */
package cn.callalin.android.mars.coach.business.mine.settings.mvp.adapter

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.mine.settings.model.GiftSummaryPageModel
import cn.callalin.android.mars.coach.business.mine.settings.mvp.presenter.GiftSummaryPageItemPresenter
import cn.callalin.android.mars.coach.business.mine.settings.mvp.view.GiftSummaryPageItemView
import cn.callalin.android.mars.uicore.adapter.BasePagerAdapter
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.BaseView

class GiftSummaryPagerAdapter : BasePagerAdapter<GiftSummaryPageModel?>() {

    override fun newView(parent: ViewGroup, viewType: Int): BaseView {
        return GiftSummaryPageItemView.createPageItem(parent)
    }

    override fun newPresenter(view: View, viewType: Int): BasePresenter<*, *> {
        return GiftSummaryPageItemPresenter(view as GiftSummaryPageItemView)
    }
}
