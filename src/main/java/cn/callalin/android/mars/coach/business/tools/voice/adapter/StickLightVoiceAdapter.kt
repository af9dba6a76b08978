/*
 * Lists VoiceModel rows as StickLightVoiceItemView items, each driven by a
 * StickLightVoiceItemPresenter. Every presenter receives the same StickLightVoiceListener, which
 * may be null.
 */
package cn.callalin.android.mars.coach.business.tools.voice.adapter

import adapter.BaseAdapter2
import android.view.View
import android.view.ViewGroup
import app.presenter.BasePresenter2
import app.presenter.PresenterView
import cn.callalin.android.mars.coach.business.tools.voice.listener.StickLightVoiceListener
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter.StickLightVoiceItemPresenter
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.StickLightVoiceItemView

class StickLightVoiceAdapter(private val listener: StickLightVoiceListener?) : BaseAdapter2<VoiceModel>() {

    override fun newView(parent: ViewGroup?, viewType: Int): PresenterView {
        return StickLightVoiceItemView.newInstance(parent)
    }

    override fun newPresenter(presenterView: View?, viewType: Int): BasePresenter2<*, *> {
        return StickLightVoiceItemPresenter(presenterView as StickLightVoiceItemView, listener)
    }

    /**
     * Declares two view types to the list. newView and newPresenter ignore viewType, so both types
     * get the same view and presenter.
     */
    override fun getViewTypeCount(): Int {
        return 2
    }
}
