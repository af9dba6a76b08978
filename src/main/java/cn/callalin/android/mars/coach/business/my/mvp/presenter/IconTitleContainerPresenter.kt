/*
 * Fills an icon-and-title container from its model: the title is always set, and the icon list
 * goes into a two-column grid through a new adapter on each bind.
 */
package cn.callalin.android.mars.coach.business.my.mvp.presenter

import android.support.v7.widget.GridLayoutManager
import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.my.adapter.HorizontalIconAdapter
import cn.callalin.android.mars.coach.business.my.mvp.model.IconTitleContainerModel
import cn.callalin.android.mars.coach.business.my.mvp.model.MyPageIconItemModel
import cn.callalin.android.mars.coach.business.my.mvp.view.IconTitleContainerView

internal class IconTitleContainerPresenter(view: IconTitleContainerView) : BasePresenter2<IconTitleContainerView, IconTitleContainerModel>(view) {

    override fun bind(model: IconTitleContainerModel?) {
        if (model == null) {
            return
        }
        view.tvContainerTitle.text = model.title
        // A null or empty icon list skips the grid setup, so the grid keeps whatever adapter and
        // layout manager it had before.
        if (model.iconList != null && !model.iconList!!.isEmpty()) {
            val adapter = HorizontalIconAdapter()
            val manager = GridLayoutManager(view.bgvIconContainer.context, 2)
            adapter.setData(model.iconList)
            // Turns off nested scrolling so the grid does not take part in a scrolling parent's
            // nested scroll.
            view.bgvIconContainer.isNestedScrollingEnabled = false
            view.bgvIconContainer.layoutManager = manager
            view.bgvIconContainer.adapter = adapter
        }
    }
}
