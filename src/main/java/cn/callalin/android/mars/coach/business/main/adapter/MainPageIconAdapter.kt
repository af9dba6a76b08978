/*
 * Adapter for MainPageIconModel items: each item gets a MainIconView, which is then bound by a
 * MainIconPresenter. The icon size and the title top margin are settled once, when the adapter is
 * built. Every presenter the adapter creates receives those same two values.
 */
package cn.callalin.android.mars.coach.business.main.adapter

import adapter.BaseAdapter2
import cn.callalin.android.core.utils.DensityUtils

import app.presenter.BasePresenter2
import app.presenter.PresenterView

import android.graphics.Point
import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.main.mvp.model.MainPageIconModel
import cn.callalin.android.mars.coach.business.main.mvp.presenter.MainIconPresenter
import cn.callalin.android.mars.coach.business.main.mvp.view.MainIconView

class MainPageIconAdapter(size: Point?, titleMarginTop: Int) : BaseAdapter2<MainPageIconModel>() {
    private var size = Point(DensityUtils.dip2px(58.0f), DensityUtils.dip2px(38.0f))
    private var titleMarginTop = DensityUtils.dip2px(8.0f)
    /**
     * A null size keeps the 58x38 dp default. A titleMarginTop of zero or less keeps the 8 dp
     * default, so passing 0 cannot remove the margin.
     */
    init {
        size?.let {
            this.size = it
        }
        if (titleMarginTop > 0) {
            this.titleMarginTop = titleMarginTop
        }
    }

    override fun createView(viewGroup: ViewGroup, viewType: Int): PresenterView {
        return MainIconView.newInstance(viewGroup)
    }

    override fun createPresenter(view: View, viewType: Int): BasePresenter2<*, *> {
        // viewType is ignored, so every item uses this one presenter type.
        return MainIconPresenter(view as MainIconView, size, titleMarginTop)
    }
}
