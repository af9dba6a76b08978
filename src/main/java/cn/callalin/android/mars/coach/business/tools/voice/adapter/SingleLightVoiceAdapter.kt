/*
 * Lists VoiceModel rows, through CommonVoiceAdapter, as EditVoiceItemView items, each with a
 * SingleLightVoiceItemPresenter. The optional PlayVoiceListener is shared by every presenter, and
 * the cast in createPresenter needs a view made by createView.
 */
package cn.callalin.android.mars.coach.business.tools.voice.adapter

import android.view.ViewGroup
import app.presenter.BasePresenter2
import app.presenter.PresenterView
import cn.callalin.android.mars.coach.business.tools.voice.listener.PlayVoiceListener
import cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter.SingleLightVoiceItemPresenter
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.EditVoiceItemView

class SingleLightVoiceAdapter(private val listener: PlayVoiceListener?) : CommonVoiceAdapter() {

    override fun createView(parent: ViewGroup?, viewType: Int): PresenterView {
        return EditVoiceItemView.newInstance(parent)
    }

    override fun createPresenter(view: PresenterView?, viewType: Int): BasePresenter2<*, *> {
        return SingleLightVoiceItemPresenter(view as EditVoiceItemView, listener)
    }
}
