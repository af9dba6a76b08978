/*
 * Reuses the icon adapter's model and presenter but builds each row with a HorizontalIconItemView
 * instead of the default view.
 */
package cn.callalin.android.mars.coach.business.mine.adapter

import android.view.ViewGroup
import cn.callalin.android.mars.coach.business.mine.mvp.presenter.DefaultIconItemPresenter
import cn.callalin.android.mars.coach.business.mine.mvp.view.HorizontalIconItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.BaseView

/**
 * Icon adapter that lays out its items horizontally.
 */
class HorizontalIconAdapter : DefaultIconAdapter() {
    /**
     * Replaces the parent's row view, and newPresenter below expects exactly this view type.
     */
    override fun newView(parent: ViewGroup?, viewType: Int): BaseView {
        return HorizontalIconItemView.newInstance(parent)
    }

    /**
     * The cast assumes itemView is the HorizontalIconItemView that newView created.
     */
    override fun newPresenter(itemView: BaseView?, viewType: Int): BasePresenter<*, *> {
        return DefaultIconItemPresenter(itemView as HorizontalIconItemView)
    }
}
