/*
 * Lists new-gift notification entries, showing a normal row for the first eight positions and a
 * "more" row from position eight on. Only the normal rows get a presenter; the more rows stay
 * static.
 */
package cn.callalin.android.mars.coach.business.mine.settings.mvp.adapter

import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.mine.settings.model.GiftListModel
import cn.callalin.android.mars.coach.business.mine.settings.mvp.presenter.NewGiftNotificationItemPresenter
import cn.callalin.android.mars.coach.business.mine.settings.mvp.view.NewGiftNotificationHaveMoreView
import cn.callalin.android.mars.coach.business.mine.settings.mvp.view.NewGiftNotificationItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.BaseView

import base.BaseRecyclerAdapter

class NewGiftNotificationAdapter : BaseRecyclerAdapter<GiftListModel.GiftItemModel>() {

    override fun getItemViewType(position: Int): Int {
        // Example: with 10 entries, positions 0 to 7 are TYPE_ITEM, and positions 8 and 9 both
        // become TYPE_MORE rows.
        return if (position >= 8) {
            TYPE_MORE
        } else {
            TYPE_ITEM
        }
    }

    override fun newPresenter(view: BaseView?, viewType: Int): BasePresenter<*, *>? {
        return when (viewType) {
            // Any other type, that is TYPE_MORE, gets null here, so no data is bound to the more
            // row.
            TYPE_ITEM -> NewGiftNotificationItemPresenter(view as NewGiftNotificationItemView)
            else -> null
        }
    }

    override fun newView(group: ViewGroup?, viewType: Int): BaseView {
        return when (viewType) {
            TYPE_ITEM -> NewGiftNotificationItemView.createItem(group)
            else -> NewGiftNotificationHaveMoreView.createMore(group)
        }
    }

    companion object {
        private const val TYPE_MORE = -1
        private const val TYPE_ITEM = 1
    }
}
