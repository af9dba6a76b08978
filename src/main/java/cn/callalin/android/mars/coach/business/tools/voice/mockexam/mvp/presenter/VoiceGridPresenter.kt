/*
 * Fills a grid list view from a VoiceGridModel through one VoiceGridAdapter, with four columns and
 * a one-unit divider in the divider-line color. bind forwards to renderModel. setItemClickListener
 * stores its listener on the same adapter that renderModel installs.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam.mvp.presenter

import android.support.v7.widget.GridLayoutManager
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.VoiceGridAdapter
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.mvp.model.VoiceGridModel
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.mvp.view.VoiceGridView
import cn.callalin.android.mars.coach.common.recycle_view.GridDividerItemDecoration
import cn.callalin.android.ui.framework.mvp.BasePresenter

class VoiceGridPresenter(view: VoiceGridView) : BasePresenter<VoiceGridView, VoiceGridModel>(view) {

    /**
     * One adapter is kept for the presenter's whole life. Each render replaces its data instead of
     * building a new adapter.
     */
    private val adapter = VoiceGridAdapter()

    /**
     * Set after the first divider is added, so later renders do not add the decoration again.
     */
    private var dividerAdded = false

    override fun bind(model: VoiceGridModel?) {
        renderModel(model)
    }

    fun renderModel(model: VoiceGridModel?) {
        // A null model leaves the view exactly as it was.
        if (model == null) return
        val context = view.context
        // A new four-column layout manager is created and set on every render.
        val layoutManager = GridLayoutManager(context, 4)
        if (!dividerAdded) {
            view.addItemDecoration(GridDividerItemDecoration(1, view.context.resources
                    .getColor(R.color.mars__divider_line_color)))
            dividerAdded = true
        }
        view.setLayoutManager(layoutManager)
        adapter.setData(model.itemModelList)
        view.setAdapter(adapter)
    }

    fun setItemClickListener(onItemClickListener: VoiceItemPresenter.OnItemClickListener) {
        adapter.setOnItemClickListener(onItemClickListener)
    }
}
