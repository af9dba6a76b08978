/*
 * Binds VoiceModel items into editable rows: newView creates an EditVoiceItemView and newPresenter
 * wraps it in an EditVoiceItemPresenter. The subjectId given to the constructor is passed to every
 * presenter, so all rows in one adapter share the same subject.
 */
package cn.callalin.android.mars.refactor.business.voice.adapter

import cn.callalin.android.ui.framework.adapter.MvpListAdapter
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.mars.refactor.business.voice.mvp.model.VoiceModel
import cn.callalin.android.mars.refactor.business.voice.mvp.presenter.EditVoiceItemPresenter
import cn.callalin.android.mars.refactor.business.voice.mvp.view.EditVoiceItemView
import cn.callalin.android.ui.framework.mvp.MvpView

class VoiceListAdapter(private val subjectId:Int) : MvpListAdapter<VoiceModel>() {
    override fun newView(parent: ViewGroup, i: Int): MvpView? {
        return EditVoiceItemView.newInstance(parent)
    }

    override fun newPresenter(view: View, i: Int): cn.callalin.android.ui.framework.mvp.MvpPresenter<*, *>{
        val presenter = EditVoiceItemPresenter(view as EditVoiceItemView)
        // Set before the presenter is returned, so the subject is in place before the adapter uses
        // it.
        presenter.setSubject(subjectId)
        return presenter
    }
}
