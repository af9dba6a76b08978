/*
 * Fills a titled icon container: sets the title text and, when the model carries icons, shows them
 * in a two-column grid through a HorizontalIconAdapter.
 */
package cn.callalin.android.mars.coach.business.mine.mvp.presenter

import android.support.v7.widget.GridLayoutManager
import cn.callalin.android.mars.coach.business.mine.adapter.HorizontalIconAdapter
import cn.callalin.android.mars.coach.business.mine.mvp.model.IconTitleContainerModel
import cn.callalin.android.mars.coach.business.mine.mvp.view.IconTitleContainerView
import cn.callalin.android.ui.framework.mvp.BasePresenter

class IconTitleContainerPresenter(view: IconTitleContainerView) : BasePresenter<IconTitleContainerView, IconTitleContainerModel>(view) {

    /**
     * 渲染标题+图标容器
     */
    override fun bind(model: IconTitleContainerModel?) {
        model?.run {
            view.tvContainerTitle.text = title
            val iconList = iconList
            // A null or empty icon list leaves the grid's current adapter and layout manager
            // untouched, so only the title is updated.
            if (iconList != null && !iconList.isEmpty()) {
                val adapter = HorizontalIconAdapter()
                val gridLayoutManager = GridLayoutManager(view.bgvIconContainer.context, 2)
                adapter.data = model.iconList
                // Turning off nested scrolling lets an enclosing scrolling parent handle the
                // grid's scrolling.
                view.bgvIconContainer.isNestedScrollingEnabled = false
                view.bgvIconContainer.layoutManager = gridLayoutManager
                view.bgvIconContainer.adapter = adapter
            }
        }
    }
}
