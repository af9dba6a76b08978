/*
 * Lays out the common-use icon row in a grid and shows a temporary guide for coins that are about
 * to expire. The grid and adapter are created once at construction. bind replaces the adapter data
 * and resizes the grid, then shows or hides the guide based on the model's overdue coin count.
 */
package cn.callalin.android.mars.coach.business.mine.mvp.presenter

import android.support.v7.widget.GridLayoutManager
import android.view.View
import cn.callalin.android.core.utils.HandlerUtils
import cn.callalin.android.mars.coach.business.main.mvp.model.CommonUseEntranceModel
import cn.callalin.android.mars.coach.business.mine.adapter.DefaultIconAdapter
import cn.callalin.android.mars.coach.business.my.mvp.model.MyPageIconItemModel
import cn.callalin.android.mars.coach.business.mine.mvp.view.IconContainerView
import cn.callalin.android.mars.core.MarsPreferences
import cn.callalin.android.ui.framework.mvp.BasePresenter
import org.jetbrains.anko.onClick

class IconContainerPresenter(view: IconContainerView) : BasePresenter<IconContainerView, CommonUseEntranceModel>(view) {

    private var layoutManager: GridLayoutManager? = null
    private var adapter: DefaultIconAdapter? = null

    init {
        // Four spans is only the starting value, since setIconList resets it to the item count;
        // nested scrolling is off so the grid moves with its scrolling parent.
        layoutManager = GridLayoutManager(view.bgvIconContainer.context, 4)
        adapter = DefaultIconAdapter()
        view.bgvIconContainer.adapter = adapter
        view.bgvIconContainer.layoutManager = layoutManager
        view.bgvIconContainer.isNestedScrollingEnabled = false
    }

    override fun bind(model: CommonUseEntranceModel?) {
        if (model != null) {
            setIconList(model.itemList)
            showOverdueCoinsGuide(model.overdueCoin)
        }
    }

    private fun setIconList(list: List<MyPageIconItemModel?>?) {
        if (list != null && !list.isEmpty()) {
            // One column per item keeps every icon in a single row, so 5 items give 5 spans; a
            // null or empty list leaves the previous icons in place.
            layoutManager?.spanCount = list.size
            adapter?.data = list
        }
    }

    private fun showOverdueCoinsGuide(overdueCoin: Int) {
        // A zero or negative count hides the guide.
        if (overdueCoin <= 0) {
            view.coinOverdueGuide.visibility = View.GONE
        } else {
            view.coinOverdueGuide.visibility = View.VISIBLE
            view.coinCount.text = overdueCoin.toString()
            // Tapping the guide hides it and records the click in preferences; otherwise it hides
            // itself after 5000 ms if it is still visible.
            view.coinOverdueGuide.onClick {
                view.coinOverdueGuide.visibility = View.GONE
                MarsPreferences.setCoinOverdueGuideClicked(true)
            }
            HandlerUtils.postDelayed({
                if (view.coinOverdueGuide.visibility == View.VISIBLE) {
                    view.coinOverdueGuide.visibility = View.GONE
                }
            }, 5000)
        }
    }
}
