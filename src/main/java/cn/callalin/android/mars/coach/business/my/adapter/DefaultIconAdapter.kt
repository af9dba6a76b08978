/*
 * Supplies list rows for MyPageIconItemModel items in the default icon style, where each row is a
 * DefaultIconItemView made by createView and driven by a DefaultIconItemPresenter that
 * createPresenter wraps around it.
 */
package cn.callalin.android.mars.coach.business.my.adapter

import android.view.ViewGroup
import cn.callalin.android.ui.framework.adapter.BaseItemAdapter
import app.presenter.BasePresenter2
import app.presenter.PresenterView
import cn.callalin.android.mars.coach.business.my.mvp.model.MyPageIconItemModel
import cn.callalin.android.mars.coach.business.my.mvp.presenter.DefaultIconItemPresenter
import cn.callalin.android.mars.coach.business.my.mvp.view.DefaultIconItemView

/**
 * 我的 item icon 默认样式 适配器
 */
open class DefaultIconAdapter : BaseItemAdapter<MyPageIconItemModel>() {

    override fun createPresenter(view: PresenterView?, viewType: Int): BasePresenter2<*, *> {
        // The view passed in must be the one createView returned, or the cast throws.
        return DefaultIconItemPresenter(view as DefaultIconItemView)
    }

    override fun createView(parent: ViewGroup?, viewType: Int): PresenterView {
        return DefaultIconItemView.newInstance(parent)
    }
}
