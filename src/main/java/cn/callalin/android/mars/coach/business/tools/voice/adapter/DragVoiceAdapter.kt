/*
 * Lists VoiceModel rows in a drag-to-reorder editor, where each row is a DragEditVoiceItemView
 * driven by a DragEditVoiceItemPresenter, and swapItems reorders the backing data.
 */
package cn.callalin.android.mars.coach.business.tools.voice.adapter

import adapter.BaseAdapter2
import android.view.View
import android.view.ViewGroup
import app.presenter.BasePresenter2
import app.presenter.PresenterView
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter.DragEditVoiceItemPresenter
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.DragEditVoiceItemView
import java.util.Collections

class DragVoiceAdapter : BaseAdapter2<VoiceModel>() {

    /**
     * Swaps the two positions in data and rebinds the whole list, and returns true every time. For
     * example, [A, B, C] with (0, 2) gives [C, B, A]. An index outside data throws
     * IndexOutOfBoundsException.
     */
    fun swapItems(from: Int, to: Int): Boolean {
        Collections.swap(data, from, to)
        notifyDataSetChanged()
        return true
    }

    override fun newView(parent: ViewGroup?, viewType: Int): PresenterView {
        return DragEditVoiceItemView.newInstance(parent)
    }

    override fun newPresenter(presenterView: View?, viewType: Int): BasePresenter2<*, *> {
        return DragEditVoiceItemPresenter(presenterView as DragEditVoiceItemView)
    }
}
