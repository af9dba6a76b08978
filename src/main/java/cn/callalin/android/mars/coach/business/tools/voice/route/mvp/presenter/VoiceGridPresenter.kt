/*
 * Shows a voice grid model as a four-column list with dividers, removing hidden items before
 * handing the list to a single adapter kept for the presenter's lifetime. The click listener is
 * stored on that adapter, so it can be set before or after bind.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.mvp.presenter

import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.VoiceGridAdapter
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.VoiceGridModel
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.view.VoiceGridView
import cn.callalin.android.mars.coach.common.recycle_view.GridDividerItemDecoration
import android.support.v7.widget.GridLayoutManager

/**
 * 文 件 名: VoiceGridPresenter
 * 描    述: 语音网格
 */
class VoiceGridPresenter(view: VoiceGridView) : BasePresenter2<VoiceGridView, VoiceGridModel>(view) {

    /**
     * Created once and reused across binds, so a listener set through setItemClickListener
     * survives rebinding.
     */
    private val adapter = VoiceGridAdapter()

    override fun bind(model: VoiceGridModel?) {
        if (model == null) {
            return
        }

        // A new four-column layout manager replaces the old one on every bind.
        val gridLayoutManager = GridLayoutManager(view.context, 4)
        val color = view.context.resources.getColor(2131099947)
        // Added on the first bind only, so a rebind does not stack another divider.
        if (view.itemDecorationCount == 0) view.addItemDecoration(GridDividerItemDecoration(1, color))
        view.layoutManager = gridLayoutManager

        // Removes hidden items from the model's own list, so the model loses them as well, and the
        // adapter receives that same list object.
        val iter = model.itemModelList.iterator()
        while (iter.hasNext()) {
            if (iter.next().isHidden) {
                iter.remove()
            }
        }
        adapter.data = model.itemModelList
        view.adapter = adapter
    }

    fun setItemClickListener(onItemClickListener: VoiceItemPresenter.OnItemClickListener) {
        adapter.setOnItemClickListener(onItemClickListener)
    }
}
