/*
 * Supplies list rows for ask-price state options. Each position gets a new AskPriceStateItemView
 * and an AskPriceStateItemPresenter bound to it, and MvpListAdapter hands the HeaderModel data to
 * them.
 */
package cn.callalin.android.mars.coach.business.main.ranking.adapter

import android.view.View
import android.view.ViewGroup
import cn.callalin.android.mars.refactor.business.offer.mvp.model.HeaderModel
import cn.callalin.android.mars.coach.business.main.ranking.mvp.presenter.AskPriceStateItemPresenter
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.AskPriceStateItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.BaseView
import cn.callalin.android.ui.framework.adapter.MvpListAdapter

class AskPriceStateAdapter : MvpListAdapter<HeaderModel>() {
    override fun newView(parent: ViewGroup?, position: Int): BaseView? {
        return AskPriceStateItemView.createFromGroup(parent)
    }

    override fun newPresenter(view: View?, position: Int): BasePresenter<*, *> {
        // The cast assumes the view passed in came from newView above.
        return AskPriceStateItemPresenter(view as AskPriceStateItemView)
    }
}
