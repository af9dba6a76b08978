/*
 * Adapts VoiceModel items to SimpleLightItemView entries through BaseViewAdapter. Each view is
 * paired with a SimpleLightItemPresenter that receives the adapter's click listener.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam.adapter

import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.presenter.SimpleLightItemPresenter
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.mvp.view.SimpleLightItemView
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.BaseView

import viewadapter.BaseViewAdapter

class SimpleLightItemAdapter : BaseViewAdapter<VoiceModel>() {

    override fun createView(parent: ViewGroup, viewType: Int): BaseView? {
        return SimpleLightItemView.newInstance(parent)
    }

    /**
     * Here the view arrives typed as BaseView rather than View, and is cast to the concrete view
     * that createView builds.
     */
    override fun createPresenter(view: BaseView?, viewType: Int): BasePresenter<*, *> {
        val presenter = SimpleLightItemPresenter(view as SimpleLightItemView)
        presenter.setListener(clickListener)
        return presenter
    }

    /**
     * Read each time a presenter is created, so set it before items are bound if every entry is to
     * receive clicks.
     */
    private var clickListener: SimpleLightItemPresenter.OnLightItemClickListener? = null
    fun setClickListener(listener: SimpleLightItemPresenter.OnLightItemClickListener) {
        clickListener = listener
    }
}
