/*
 * Base presenter for a titled icon grid. Binding builds a TitleModel from the model's title
 * fields, renders it through a TitlePresenter on the view's title, and fills a 4-column grid from
 * one adapter that is reused across binds. The class registers itself as the grid's item click
 * listener but does not implement onItemClick, so each subclass supplies it. The lookup helpers
 * read the adapter's data and need a prior non-null bind.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.presenter

import android.graphics.Point
import android.widget.AdapterView

import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.mars.refactor.business.explore.adapter.MainPageIconAdapter
import cn.callalin.android.mars.refactor.business.explore.model.BogusGridWithTitleModel
import cn.callalin.android.mars.refactor.business.explore.mvp.model.TitleModel
import cn.callalin.android.mars.refactor.business.explore.view.BogusGridWithTitleView
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter

abstract class BaseBogusTitlePresenter(view: BogusGridWithTitleView) : BasePresenter<BogusGridWithTitleView, BogusGridWithTitleModel>(view), AdapterView.OnItemClickListener {

    /**
     * Stays null until the first non-null bind; the lookup helpers dereference it with !!, so
     * calling them earlier throws.
     */
    private var iconAdapter: MainPageIconAdapter? = null


    override fun bind(model: BogusGridWithTitleModel?) {
        bindGridModel(model)
    }

    fun bindGridModel(model: BogusGridWithTitleModel?) {
        // A null model returns without touching the view, so the grid keeps whatever it showed
        // before.
        model?.let {
            val titleModel = TitleModel(model.title, model.subTitle, model.rightText)
            titleModel.isShowNewIcon = model.isShowNewTag
            TitlePresenter(view.titleView).renderTitle(titleModel)
            if (null == iconAdapter) {
                iconAdapter = MainPageIconAdapter(Point(DisplayUtils.dip2px(52f), DisplayUtils.dip2px(32f)), DisplayUtils.dip2px(8f))
            }
            // The data is replaced on every bind, so a reused adapter always shows the latest
            // model's list.
            iconAdapter!!.data = model.modelList
            view.bogusGridView.numColumns = 4
            view.bogusGridView.horizontalSpacing = DisplayUtils.dip2px(20f)
            view.bogusGridView.adapter = iconAdapter
            view.bogusGridView.onItemClickListener = this
        }
    }

    /**
     * The index must lie inside the bound list; an out-of-range position throws instead of
     * returning a default.
     */
    fun getActionUrl2(i: Int): String {
        return iconAdapter!!.data[i].actionUrl
    }

    fun getTitle(pos: Int): String {
        return iconAdapter!!.data[pos].title
    }

    fun trackIconClick(i: Int) {
        // The event name is the tapped icon's title prefixed with "工具页-".
        MarsUtils.onEvent("工具页-" + getTitle(i))
    }
}
