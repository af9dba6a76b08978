/*
 * Supplies grid cells for a list of voice models, creating a VoiceItemView and a matching
 * VoiceItemPresenter for each cell. The item click listener set on the adapter is handed to each
 * presenter as it is created.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.mvp

import android.view.ViewGroup

import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.presenter.VoiceItemPresenter
import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.view.VoiceItemView
import cn.callalin.android.mars.refactor.business.voice.mvp.model.VoiceModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.MvpView

import adapter.BaseAdapter

class VoiceGridAdapter : BaseAdapter<VoiceModel>() {

    /**
     * Holds only the most recently created presenter; earlier ones are not kept here.
     */
    private var presenter: VoiceItemPresenter? = null
    private var onItemClickListener: VoiceItemPresenter.OnItemClickListener? = null

    /**
     * Set this before cells are created; presenters made earlier keep the listener they were
     * given.
     */
    fun setOnItemClickListener(onItemClickListener: VoiceItemPresenter.OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    override fun newView(viewGroup: ViewGroup, i: Int): MvpView? {
        return VoiceItemView.create(viewGroup)
    }

    /**
     * The cast relies on newView always returning a VoiceItemView.
     */
    override fun createPresenter(view: MvpView?, i: Int): BasePresenter<*, *> {
        presenter = VoiceItemPresenter(view as VoiceItemView)
        presenter?.setItemClickListener(onItemClickListener)
        return presenter as VoiceItemPresenter
    }
}
