/*
 * Lists LightVoiceItemModel rows for editing single instructions, each an
 * EditSingleInstructVoiceItemView handled by an EditSingleInstructVoiceItemPresenter.
 * createPresenter casts the view it receives, so it relies on getting views built by createView.
 */
package cn.callalin.android.mars.coach.business.tools.voice.adapter

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter
import android.view.ViewGroup
import app.presenter.BasePresenter2
import app.presenter.PresenterView
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LightVoiceItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter.EditSingleInstructVoiceItemPresenter
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.EditSingleInstructVoiceItemView

class EditSingleInstructAdapter : BaseItemAdapter<LightVoiceItemModel>() {

    override fun createView(parent: ViewGroup, viewType: Int): PresenterView? {
        return EditSingleInstructVoiceItemView.newInstance(parent)
    }

    override fun createPresenter(view: PresenterView?, viewType: Int): BasePresenter2<*, *> {
        return EditSingleInstructVoiceItemPresenter(view as EditSingleInstructVoiceItemView)
    }

    /**
     * Every position reports type 2, so all rows share one view type; createView ignores the type
     * anyway.
     */
    override fun getItemViewType(position: Int): Int {
        return 2
    }
}
