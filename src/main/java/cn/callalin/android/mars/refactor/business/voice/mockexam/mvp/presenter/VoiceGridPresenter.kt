/*
 * Shows a list of voice items in a four-column grid with dividers. The adapter is created once per
 * presenter and gets the model's items on each `bind`. A click listener passed in is forwarded to
 * the adapter, so item clicks reach the caller through `VoiceItemPresenter.OnItemClickListener`.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.presenter

import android.support.v7.widget.GridLayoutManager
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.VoiceGridAdapter
import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.model.VoiceGridModel
import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.view.VoiceGridView
import cn.callalin.android.mars.refactor.common.recycle_view.GridDividerItemDecoration
import cn.callalin.android.ui.framework.mvp.BasePresenter

class VoiceGridPresenter(view: VoiceGridView) : BasePresenter<VoiceGridView, VoiceGridModel>(view) {
    private val adapter: VoiceGridAdapter = VoiceGridAdapter()
    /**
     * Remembers whether the view already has its divider, because the decoration is added to the
     * view and stays on it across later binds.
     */
    private var dividerAdded = false

    override fun bind(model: VoiceGridModel?) {
        if (model == null) {
            return
        }
        // A new four-column layout manager is made on every bind and replaces the previous one.
        val layoutManager = GridLayoutManager(view.context, 4)
        // The divider decoration is added to the view only on the first bind.
        if (!dividerAdded) {
            // Without the flag, each bind would add one more decoration, and the dividers would be
            // drawn again on top of each other.
            view.addItemDecoration(GridDividerItemDecoration(1, view.context.resources.getColor(R.color.mars__divider_line_color)))
            dividerAdded = true
        }
        view.layoutManager = layoutManager
        // The data is set before the adapter is attached, so the grid lays out the new list right
        // away.
        adapter.setData(model.itemModelList)
        view.adapter = adapter
    }

    fun setOnItemClickListener(onItemClickListener: VoiceItemPresenter.OnItemClickListener) {
        adapter.setOnItemClickListener(onItemClickListener)
    }
}
