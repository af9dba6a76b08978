/*
 * Builds icon rows that each pair a MainIconView with a MainIconPresenter, and every presenter
 * gets the same icon size and title top margin.
 */
package cn.callalin.android.mars.refactor.business.explore.adapter

import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.mars.refactor.business.explore.mvp.model.MainPageIconModel
import cn.callalin.android.mars.refactor.business.explore.mvp.presenter.MainIconPresenter
import cn.callalin.android.mars.refactor.business.explore.mvp.view.MainIconView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import viewadapter.BaseViewAdapter

class MainPageIconAdapter(size: Point?, titleMarginTop: Int)
    : BaseViewAdapter<MainPageIconModel>() {

    /**
     * The defaults are 64 by 44 dp and 10 dp, converted to pixels. They stay in place when the
     * constructor gets a null size or a margin of zero or less, e.g. passing titleMarginTop = 0
     * keeps 10 dp.
     */
    private var iconSize = Point(DimensionUtils.dip2px(64f), DimensionUtils.dip2px(44f))
    private var titleMarginTop = DimensionUtils.dip2px(10f)

    init {
        if (size != null) {
            iconSize = size
        }
        if (titleMarginTop > 0) {
            this.titleMarginTop = titleMarginTop
        }
    }

    /**
     * Every view type gets the same view.
     */
    override fun newView(viewGroup: ViewGroup, viewType: Int): MvpView {
        return MainIconView.inflate(viewGroup)
    }

    override fun newPresenter(view: View, viewType: Int): MvpPresenter<*, *> {
        return MainIconPresenter(view as MainIconView, iconSize, titleMarginTop)
    }
}
