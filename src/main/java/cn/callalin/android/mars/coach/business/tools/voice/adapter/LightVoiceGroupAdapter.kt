/*
 * Lists LightVoiceItemModel rows as EditLightVoiceItemView items, each driven by an
 * EditLightVoiceItemPresenter. The EditVoiceListener given to the constructor, which may be null,
 * is handed to every presenter, so all rows report to the same listener. The presenter cast
 * requires views built by createView.
 */
package cn.callalin.android.mars.coach.business.tools.voice.adapter

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter
import android.view.ViewGroup
import app.presenter.BasePresenter2
import app.presenter.PresenterView
import cn.callalin.android.mars.coach.business.tools.voice.listener.EditVoiceListener
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LightVoiceItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter.EditLightVoiceItemPresenter
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.EditLightVoiceItemView

class LightVoiceGroupAdapter(val listener: EditVoiceListener?) : BaseItemAdapter<LightVoiceItemModel>() {

    override fun createView(parent: ViewGroup?, viewType: Int): PresenterView {
        return EditLightVoiceItemView.newInstance(parent)
    }

    override fun createPresenter(view: PresenterView?, viewType: Int): BasePresenter2<*, *> {
        return EditLightVoiceItemPresenter(view as EditLightVoiceItemView, listener)
    }
}
