/*
 * Lists LightVoiceItemModel rows for drag editing, giving each row a DragEditVoiceItemView bound
 * to a DragEditSingleInstructPresenter. BaseAdapter2 calls newView to build a row and newPresenter
 * with that row, so the cast in newPresenter holds only for views made by newView.
 */
package cn.callalin.android.mars.coach.business.tools.voice.adapter

import adapter.BaseAdapter2
import android.view.View
import android.view.ViewGroup
import app.presenter.BasePresenter2
import app.presenter.PresenterView
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LightVoiceItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter.DragEditSingleInstructPresenter
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.DragEditVoiceItemView

class DragSingleInstructAdapter : BaseAdapter2<LightVoiceItemModel>() {

    override fun newView(parent: ViewGroup?, viewType: Int): PresenterView {
        return DragEditVoiceItemView.newInstance(parent)
    }

    override fun newPresenter(presenterView: View?, viewType: Int): BasePresenter2<*, *> {
        return DragEditSingleInstructPresenter(presenterView as DragEditVoiceItemView)
    }

}
