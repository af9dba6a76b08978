/*
 * Lays out the common-use entrance icons in a single grid row and shows a guide for overdue coins.
 * `bind` passes the item list to the adapter and sizes the grid columns to the item count. It then
 * shows or hides the coin guide, which closes on tap or by itself after five seconds.
 */
package cn.callalin.android.mars.coach.business.my.mvp.presenter

import cn.callalin.android.core.utils.ToastUtils
import app.presenter.BasePresenter2
import android.support.v7.widget.GridLayoutManager
import android.view.View
import cn.callalin.android.mars.coach.business.main.mvp.model.CommonUseEntranceModel
import cn.callalin.android.mars.coach.business.my.adapter.DefaultIconAdapter
import cn.callalin.android.mars.coach.business.my.mvp.model.MyPageIconItemModel
import cn.callalin.android.mars.coach.business.my.mvp.view.IconContainerView
import cn.callalin.android.mars.core.MarsPreferences
import org.jetbrains.anko.onClick

class IconContainerPresenter(view: IconContainerView) : BasePresenter2<IconContainerView, CommonUseEntranceModel>(view) {

    var manager: GridLayoutManager

    var adapter: DefaultIconAdapter

    init {
        // Starts at 4 columns; `setIconItems` replaces this with the item count.
        manager = GridLayoutManager(view.bgvIconContainer.context, 4)
        adapter = DefaultIconAdapter()

        view.bgvIconContainer.adapter = adapter
        view.bgvIconContainer.layoutManager = manager
        // Lets the grid scroll together with its parent instead of handling nested scrolling
        // itself.
        view.bgvIconContainer.isNestedScrollingEnabled = false
    }

    /**
     * Zero or negative amounts hide the guide. A tap hides it and stores that the guide was
     * clicked.
     */
    private fun showOverdueCoinsGuide(overdueAmount: Int) {
        if (overdueAmount <= 0) {
            view.coinOverdueGuide.visibility = View.GONE
            return
        }

        view.coinOverdueGuide.visibility = View.VISIBLE
        view.coinCount.text = overdueAmount.toString()
        view.coinOverdueGuide.onClick {
            view.coinOverdueGuide.visibility = View.GONE
            MarsPreferences.setClickedCoinOverdueGuide(true)
        }

        // Hides the guide after 5000 ms only if it is still showing, so an earlier tap-dismissal
        // is left as it is.
        ToastUtils.postDelayed(object : Runnable {
            override fun run() {
                if (view.coinOverdueGuide.visibility == View.VISIBLE) {
                    view.coinOverdueGuide.visibility = View.GONE
                }
            }
        }, 5000L)
    }

    /**
     * A null or empty list returns early, keeping the previous icons and column count.
     */
    private fun setIconItems(items: List<MyPageIconItemModel>?) {
        if (items == null || items.isEmpty()) return

        // One column per item puts every icon in one row; for example, 5 items give 5 columns.
        manager?.spanCount = items.size
        adapter?.setData(items)
    }

    override fun bind(data: CommonUseEntranceModel?) {
        if (data == null) return

        setIconItems(data.itemList)

        showOverdueCoinsGuide(data.overdueCoin)
    }
}
