/*
 * Drives a mixed gift list of BaseModel items: a summary header, received gift rows, gift list
 * entries, title rows and an empty placeholder. getItemViewType picks a type from each item's
 * class, createView builds the matching view and createPresenter the matching presenter. All three
 * must agree on the companion constants, or a presenter's cast of its view fails.
 */
package cn.callalin.android.mars.coach.business.my.settings.adapter

import adapter.BaseAdapter2
import android.view.View
import android.view.ViewGroup
import app.presenter.BasePresenter2
import app.presenter.PresenterView
import cn.callalin.android.mars.coach.business.my.settings.model.GiftListModel
import cn.callalin.android.mars.coach.business.my.settings.model.GiftSummaryModel
import cn.callalin.android.mars.coach.business.my.settings.mvp.model.GiftRewardModel
import cn.callalin.android.mars.coach.business.my.settings.mvp.presenter.GiftEmptyPresenter
import cn.callalin.android.mars.coach.business.my.settings.mvp.presenter.GiftItemPresenter
import cn.callalin.android.mars.coach.business.my.settings.mvp.presenter.MyGiftHeaderSummaryPresenter
import cn.callalin.android.mars.coach.business.my.settings.mvp.view.GiftEmptyView
import cn.callalin.android.mars.coach.business.my.settings.mvp.view.GiftItemView
import cn.callalin.android.mars.coach.business.my.settings.mvp.view.GiftTitleView
import cn.callalin.android.mars.coach.business.my.settings.mvp.view.MyGiftHeaderSummaryView
import cn.callalin.android.ui.framework.mvp.BaseModel

class GiftAdapter : BaseAdapter2<BaseModel>() {

    override fun createView(group: ViewGroup, viewType: Int): PresenterView {
        // Any type not matched here, including GIFT_GOT and any type a GiftItemModel carries other
        // than -1, -2 or -3, builds a GiftItemView.
        return when (viewType) {
            GIFT_HEADER -> MyGiftHeaderSummaryView.newInstance(group)
            TYPE_EMPTY_VIEW -> GiftEmptyView.newInstance(group)
            TYPE_TITLE_VIEW -> GiftTitleView.newInstance(group)
            else -> GiftItemView.newInstance(group)
        }
    }

    override fun getItemViewType(position: Int): Int = when {
        // The summary header maps to -1 and received gifts to 0; a GiftItemModel supplies its own
        // type, and any other item falls back to the empty view, -2.
        getItem(position) is GiftSummaryModel -> GIFT_HEADER
        getItem(position) is GiftRewardModel -> GIFT_GOT
        getItem(position) is GiftListModel.GiftItemModel -> {
            val giftItemModel = getItem(position) as GiftListModel.GiftItemModel
            // For example, a GiftItemModel with type -3 gets the title view, while a type of 0 or
            // 5 gets a GiftItemView with a GiftItemPresenter.
            giftItemModel.type
        }
        else -> TYPE_EMPTY_VIEW
    }

    override fun createPresenter(view: View, viewType: Int): BasePresenter2<*, *>? {
        return when (viewType) {
            GIFT_HEADER -> MyGiftHeaderSummaryPresenter(view as MyGiftHeaderSummaryView)
            TYPE_EMPTY_VIEW -> GiftEmptyPresenter(view as GiftEmptyView)
            // Title rows are bound by no presenter.
            TYPE_TITLE_VIEW -> null
            else -> GiftItemPresenter(view as GiftItemView)
        }
    }

    override fun getViewTypeCount(): Int = 5

    companion object {
        const val GIFT_GOT = 0
        const val GIFT_HEADER = -1
        const val TYPE_EMPTY_VIEW = -2
        const val TYPE_TITLE_VIEW = -3
    }
}
