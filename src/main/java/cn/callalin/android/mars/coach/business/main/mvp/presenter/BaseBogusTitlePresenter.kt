/*
 * Shared base for presenters of a titled four-column icon grid. bind fills the title through
 * TitlePresenter, lazily builds one icon adapter, swaps in the model's icons and registers the
 * subclass as the grid's click listener. Subclasses supply onItemClick and use the position
 * helpers to read the tapped icon's title, action URL and extra data.
 */
package cn.callalin.android.mars.coach.business.main.mvp.presenter

import cn.callalin.android.core.utils.DensityUtils
import app.presenter.BasePresenter2

import android.graphics.Point
import android.widget.AdapterView

import cn.callalin.android.mars.coach.business.main.adapter.MainPageIconAdapter
import cn.callalin.android.mars.coach.business.main.model.BogusGridWithTitleModel
import cn.callalin.android.mars.coach.business.main.mvp.model.TitleModel
import cn.callalin.android.mars.coach.business.main.view.BogusGridWithTitleView
import cn.callalin.android.mars.common.util.MarsUtils

abstract class BaseBogusTitlePresenter(view: BogusGridWithTitleView) : BasePresenter2<BogusGridWithTitleView, BogusGridWithTitleModel>(view), AdapterView.OnItemClickListener {

    var adapter: MainPageIconAdapter? = null

    override fun bind(model: BogusGridWithTitleModel?) {
        if (model == null) {
            return
        }
        TitlePresenter(view.titleView).bind(TitleModel(model.title, model.subTitle, model.rightText).apply {
            showNewIcon = model.isShowNewTag
        })

        // The adapter is created once and reused across binds; only its data changes, so the icon
        // size and padding given here stay fixed.
        if (adapter == null) {
            adapter = MainPageIconAdapter(Point(DensityUtils.dip2px(52f), DensityUtils.dip2px(32f)),
                    DensityUtils.dip2px(8f))
        }
        adapter!!.data = model.modelList
        with(view.bogusGridView) {
            numColumns = 4
            horizontalSpacing = DensityUtils.dip2px(20f)
            adapter = this@BaseBogusTitlePresenter.adapter
            setOnItemClickListener(this@BaseBogusTitlePresenter)
        }
    }

    /**
     * These helpers throw if bind has not yet set adapter data or if the position is out of range.
     */
    fun getTitle(pos: Int): String {
        return adapter?.data!![pos]!!.title
    }

    fun trackToolPageClick(i: Int) {
        MarsUtils.onEvent("工具页-" + getTitle(i))
    }

    fun getActionUrl2(i: Int): String {
        return adapter?.data!![i]!!.actionUrl
    }

    fun getExtraData2(i: Int): Any? {
        return adapter?.data!![i]!!.extraData
    }
}
