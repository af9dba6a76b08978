/*
 * Makes the list adapter's item views and their presenters, giving each new presenter the current
 * click listener.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam.mvp

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.presenter.VoiceItemPresenter
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.mvp.view.VoiceItemView
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.BaseView

import cn.callalin.android.ui.framework.adapter.MvpListAdapter

class VoiceGridAdapter : MvpListAdapter<VoiceModel>() {

    /**
     * Only presenters created after this is set receive it; presenters built earlier keep the
     * listener they were given, which may be null.
     */
    private var itemClickListener: VoiceItemPresenter.OnItemClickListener? = null
    /**
     * This holds only the most recently created presenter, because each newPresenter call
     * overwrites it.
     */
    private var voiceItemPresenter: VoiceItemPresenter? = null

    fun setOnItemClickListener(onItemClickListener: VoiceItemPresenter.OnItemClickListener) {
        this.itemClickListener = onItemClickListener
    }

    override fun newView(parent: ViewGroup, viewType: Int): BaseView? {
        return VoiceItemView.newInstance(parent)
    }

    override fun newPresenter(itemView: View?, viewType: Int): BasePresenter<*, *> {
        voiceItemPresenter = VoiceItemPresenter(itemView as VoiceItemView)
        voiceItemPresenter!!.setItemClickListener(itemClickListener)
        return voiceItemPresenter!!
    }
}
