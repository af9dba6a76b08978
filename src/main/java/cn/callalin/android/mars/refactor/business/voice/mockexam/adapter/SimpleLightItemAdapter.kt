/*
 * Binds VoiceModel items for the light voices to SimpleLightItemView rows through MvpViewAdapter.
 * Each SimpleLightItemPresenter receives the adapter's item-click listener when it is created, and
 * that presenter routes row clicks to the listener.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.adapter

import android.view.ViewGroup

import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.presenter.SimpleLightItemPresenter
import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.view.SimpleLightItemView
import cn.callalin.android.mars.refactor.business.voice.mvp.model.VoiceModel
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView

import viewadapter.MvpViewAdapter

class SimpleLightItemAdapter: MvpViewAdapter<VoiceModel>(){

    private var lightItemClickListener: SimpleLightItemPresenter.OnLightItemClickListener? = null
    private var lastItemId: Long = 0L

    override fun newView(parent: ViewGroup, viewType: Int): MvpView? {
        return SimpleLightItemView.newInstance(parent)
    }

    override fun createPresenter(view: MvpView?, viewType: Int): MvpPresenter<*, *> {
        // The cast depends on newView returning a SimpleLightItemView, and the listener is copied
        // in at this point only.
        return SimpleLightItemPresenter(view as SimpleLightItemView).also {
            it.setListener(lightItemClickListener)
        }
    }

    /**
     * Call this before rows are created, because presenters that already exist keep the listener
     * they were given.
     */
    fun setLightItemClickListener(listener: SimpleLightItemPresenter.OnLightItemClickListener) {
        this.lightItemClickListener = listener
    }
}
