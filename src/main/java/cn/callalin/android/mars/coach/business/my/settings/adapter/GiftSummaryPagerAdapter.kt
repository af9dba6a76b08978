/*
 * Supplies pager pages for a list of GiftSummaryPageModel entries. Every page, whatever its view
 * type, is a GiftSummaryPageItemView bound by a GiftSummaryPageItemPresenter.
 */
package cn.callalin.android.mars.coach.business.my.settings.adapter

import android.view.View
import android.view.ViewGroup
import app.presenter.BasePresenter2
import app.presenter.PresenterView
import cn.callalin.android.mars.coach.business.my.settings.model.GiftSummaryPageModel
import cn.callalin.android.mars.coach.business.my.settings.mvp.presenter.GiftSummaryPageItemPresenter
import cn.callalin.android.mars.coach.business.my.settings.mvp.view.GiftSummaryPageItemView
import cn.callalin.android.mars.uicore.adapter.BasePagerAdapter

class GiftSummaryPagerAdapter : BasePagerAdapter<GiftSummaryPageModel>() {

    override fun createItemView(parent: ViewGroup, viewType: Int): PresenterView {
        return GiftSummaryPageItemView.newInstance(parent)
    }

    override fun createPresenter(view: View, viewType: Int): BasePresenter2<*, *> {
        // The cast relies on createItemView building only GiftSummaryPageItemView.
        return GiftSummaryPageItemPresenter(view as GiftSummaryPageItemView)
    }

}
