/*
 * Lists LightVoiceItemModel entries as template rows, each a LightVoiceTemplateItemView bound by a
 * LightVoiceTemplateItemPresenter. The presenter is given the adapter's listener and controlType.
 */
package cn.callalin.android.mars.coach.business.tools.voice.adapter

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter
import android.view.ViewGroup
import app.presenter.BasePresenter2
import app.presenter.PresenterView
import cn.callalin.android.mars.coach.business.tools.voice.TemplateControlType
import cn.callalin.android.mars.coach.business.tools.voice.listener.VoiceTemplateListener
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LightVoiceItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter.LightVoiceTemplateItemPresenter
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.LightVoiceTemplateItemView

class VoiceTemplateAdapter : BaseItemAdapter<LightVoiceItemModel>() {
    /**
     * Read only when a presenter is created, so set it before rows are built; reassigning it later
     * does not reach presenters that already exist.
     */
    internal var listener: VoiceTemplateListener? = null
    /**
     * Same timing rule as listener: each presenter keeps the value current at its creation, which
     * may be null.
     */
    internal var controlType: TemplateControlType? = null

    override fun createView(group: ViewGroup?, viewType: Int): PresenterView = LightVoiceTemplateItemView.newInstance(group)

    override fun createPresenter(view: PresenterView?, viewType: Int): BasePresenter2<*, *> {
        return LightVoiceTemplateItemPresenter(view as LightVoiceTemplateItemView, listener, controlType)
    }
}
