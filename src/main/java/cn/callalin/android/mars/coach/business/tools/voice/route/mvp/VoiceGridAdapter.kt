/*
 * Grid adapter for VoiceModel items that pairs each VoiceItemView with a new VoiceItemPresenter
 * and hands that presenter the adapter's click listener.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.mvp

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter
import android.view.ViewGroup
import app.presenter.BasePresenter2
import app.presenter.PresenterView
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.presenter.VoiceItemPresenter
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.view.VoiceItemView

class VoiceGridAdapter : BaseItemAdapter<VoiceModel>() {
    private var presenter: VoiceItemPresenter? = null
    private var onItemClickListener: VoiceItemPresenter.OnItemClickListener? = null

    /**
     * Call this before items are shown: each presenter copies the listener when it is created, so
     * presenters made earlier keep the old value, which may be null.
     */
    fun setOnItemClickListener(onItemClickListener: VoiceItemPresenter.OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    override fun createView(viewGroup: ViewGroup, viewType: Int): PresenterView? =
            VoiceItemView.newInstance(viewGroup)

    override fun createPresenter(viewHolder: PresenterView?, position: Int): BasePresenter2<*, *> =
            VoiceItemPresenter(viewHolder as VoiceItemView).apply {
                setOnItemClickListener(onItemClickListener)
                // Overwritten by every createPresenter call, so it holds only the most recently
                // created presenter.
                presenter = this
            }
}
