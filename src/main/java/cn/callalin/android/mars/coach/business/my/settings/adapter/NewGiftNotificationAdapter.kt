/*
 * Lists new gift notifications from GiftItemModel items and limits the detail rows by position.
 * getItemViewType chooses between a normal item row and a have-more row, and both createView and
 * createPresenter switch on that type.
 */
package cn.callalin.android.mars.coach.business.my.settings.adapter

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter
import android.view.ViewGroup
import app.presenter.BasePresenter2
import app.presenter.PresenterView
import cn.callalin.android.mars.coach.business.my.settings.model.GiftListModel
import cn.callalin.android.mars.coach.business.my.settings.mvp.presenter.NewGiftNotificationItemPresenter
import cn.callalin.android.mars.coach.business.my.settings.mvp.view.NewGiftNotificationHaveMoreView
import cn.callalin.android.mars.coach.business.my.settings.mvp.view.NewGiftNotificationItemView

class NewGiftNotificationAdapter : BaseItemAdapter<GiftListModel.GiftItemModel>() {

    override fun createPresenter(view: PresenterView?, viewType: Int): BasePresenter2<*, *>? {
        return when (viewType) {
            // Have-more rows get no presenter, so nothing binds data to them.
            TYPE_ITEM -> NewGiftNotificationItemPresenter(view as NewGiftNotificationItemView)
            else -> null
        }
    }

    override fun createView(parent: ViewGroup?, viewType: Int): PresenterView {
        return when (viewType) {
            TYPE_ITEM -> NewGiftNotificationItemView.newInstance(parent)
            else -> NewGiftNotificationHaveMoreView.newInstance(parent)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With ten items, positions 0 to 7 become item rows and positions 8 and 9 both become
        // have-more rows.
        return if (position >= 8) {
            // 位置8及之后显示“更多”视图
            TYPE_HAVE_MORE
        } else {
            TYPE_ITEM
        }
    }

    companion object {
        const val TYPE_ITEM = 1
        const val TYPE_HAVE_MORE = -1
    }
}
