/*
 * Picks a row layout and presenter for each entry of a mixed gift list by checking the entry's
 * model class. getItemViewType turns the entry into a type code. newView and newPresenter both
 * switch on that same code, so the view cast in newPresenter matches the view newView built. Gift
 * item models carry their own type field, so an item model can ask for the title or empty row
 * instead of a normal gift row.
 */
package cn.callalin.android.mars.coach.business.mine.settings.mvp.adapter

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.mine.settings.model.GiftListModel
import cn.callalin.android.mars.coach.business.mine.settings.model.GiftSummaryModel
import cn.callalin.android.mars.coach.business.mine.settings.mvp.model.GiftRewardModel
import cn.callalin.android.mars.coach.business.mine.settings.mvp.presenter.GiftEmptyPresenter
import cn.callalin.android.mars.coach.business.mine.settings.mvp.presenter.GiftItemPresenter
import cn.callalin.android.mars.coach.business.mine.settings.mvp.presenter.MyGiftHeaderSummaryPresenter
import cn.callalin.android.mars.coach.business.mine.settings.mvp.view.GiftEmptyView
import cn.callalin.android.mars.coach.business.mine.settings.mvp.view.GiftItemView
import cn.callalin.android.mars.coach.business.mine.settings.mvp.view.GiftTitleView
import cn.callalin.android.mars.coach.business.mine.settings.mvp.view.MyGiftHeaderSummaryView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.BaseView

import listview.BaseListAdapter

class GiftAdapter : BaseListAdapter<BaseModel>() {

    override fun getViewTypeCount(): Int {
        return 5
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            getItem(position) is GiftSummaryModel -> TYPE_SUMMARY
            getItem(position) is GiftRewardModel -> TYPE_REWARD
            // A GiftItemModel uses its own type field. One whose type is TYPE_TITLE or TYPE_EMPTY
            // gets that row, and any other value falls through to the gift item row.
            getItem(position) is GiftListModel.GiftItemModel -> (getItem(position) as GiftListModel.GiftItemModel).type
            else -> TYPE_EMPTY
        }
    }

    override fun newPresenter(view: View, viewType: Int): BasePresenter<*, *>? {
        // TYPE_REWARD (0) has no branch here or in newView, so reward models also get GiftItemView
        // and GiftItemPresenter.
        return when (viewType) {
            TYPE_SUMMARY -> {
                MyGiftHeaderSummaryPresenter(view as MyGiftHeaderSummaryView)
            }
            TYPE_EMPTY -> {
                GiftEmptyPresenter(view as GiftEmptyView)
            }
            // Title rows get no presenter, so the title view is shown with no data bound to it.
            TYPE_TITLE -> null

            else -> GiftItemPresenter(view as GiftItemView)
        }
    }

    override fun newView(group: ViewGroup, viewType: Int): BaseView {
        return when (viewType) {
            TYPE_SUMMARY -> MyGiftHeaderSummaryView.createSummary(group)
            TYPE_EMPTY -> GiftEmptyView.createEmpty(group)
            TYPE_TITLE -> GiftTitleView.createTitle(group)
            else -> GiftItemView.createItem(group)
        }
    }

    companion object {
        const val TYPE_SUMMARY = -1
        const val TYPE_EMPTY = -2
        const val TYPE_TITLE = -3
        const val TYPE_REWARD = 0
    }
}
