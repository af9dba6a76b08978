/*
 * Shows VoiceModel items as editable rows, each an EditVoiceItemView paired with an
 * EditVoiceItemPresenter. viewType is ignored, so every row has the same layout and presenter.
 */
package cn.callalin.android.mars.coach.business.tools.voice.adapter

import adapter.BaseAdapter2
import android.view.View
import android.view.ViewGroup
import app.presenter.BasePresenter2
import app.presenter.PresenterView
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter.EditVoiceItemPresenter
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.EditVoiceItemView

class VoiceListAdapter(private val subjectId: Int) : BaseAdapter2<VoiceModel>() {

    override fun createView(parent: ViewGroup, viewType: Int): PresenterView? {
        return EditVoiceItemView.newInstance(parent)
    }

    override fun createPresenter(view: View, viewType: Int): BasePresenter2<*, *> {
        // Each presenter is given the adapter's subjectId right after construction, so every row
        // works on the one subject the adapter was built with.
        return EditVoiceItemPresenter(view as EditVoiceItemView).also {
            it.setSubject(subjectId)
        }
    }
}
