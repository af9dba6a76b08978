/*
 * Turns VoiceModel items into SimpleLightItemView rows through BaseItemAdapter, which hands
 * createPresenter a PresenterView rather than a plain View. A click listener set on the adapter is
 * copied onto each presenter as it is created.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.adapter

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter
import app.presenter.BasePresenter2
import app.presenter.PresenterView

import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.presenter.SimpleLightItemPresenter
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.view.SimpleLightItemView

/**
 * 灯光语音列表的Adapter
 */
class SimpleLightItemAdapter : BaseItemAdapter<VoiceModel>() {
    private var listener: SimpleLightItemPresenter.OnLightItemClickListener? = null

    override fun createPresenter(view: PresenterView?, position: Int): BasePresenter2<*, *> {
        val itemPresenter = SimpleLightItemPresenter(view as SimpleLightItemView)
        // Copied at creation time, so only presenters created after setOnLightItemClickListener
        // get the listener.
        itemPresenter.listener = listener
        return itemPresenter
    }

    override fun createView(parent: ViewGroup, viewType: Int): PresenterView? {
        return SimpleLightItemView.newInstance(parent)
    }

    fun setOnLightItemClickListener(listener: SimpleLightItemPresenter.OnLightItemClickListener) {
        this.listener = listener
    }
}
