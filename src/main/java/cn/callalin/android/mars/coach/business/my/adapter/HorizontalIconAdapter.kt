/*
 * Keeps the default icon adapter's item model and presenter but builds HorizontalIconItemView
 * rows, so the same icon data is laid out horizontally.
 */
package cn.callalin.android.mars.coach.business.my.adapter

import android.view.ViewGroup
import app.presenter.BasePresenter2
import app.presenter.PresenterView
import cn.callalin.android.mars.coach.business.my.mvp.presenter.DefaultIconItemPresenter
import cn.callalin.android.mars.coach.business.my.mvp.view.HorizontalIconItemView

/**
 * 我的 item icon 横向样式 适配器
 */
class HorizontalIconAdapter : DefaultIconAdapter() {

    override fun createPresenter(view: PresenterView?, viewType: Int): BasePresenter2<*, *> {
        // The cast holds only while createView below keeps returning HorizontalIconItemView, since
        // the base class no longer supplies the view.
        return DefaultIconItemPresenter(view as HorizontalIconItemView)
    }

    override fun createView(parent: ViewGroup?, viewType: Int): PresenterView {
        return HorizontalIconItemView.newInstance(parent)
    }
}
