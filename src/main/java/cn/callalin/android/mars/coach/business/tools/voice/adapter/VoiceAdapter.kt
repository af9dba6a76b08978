/*
 * Builds the rows of a voice list, where each model's modelType picks the row. Type -2 gets an
 * add-new view that carries the click listener passed in. Every other type gets a
 * SubjectVoiceItemView, driven by a SubjectVoiceItemPresenter that receives the play listener.
 */
package cn.callalin.android.mars.coach.business.tools.voice.adapter

import android.view.View
import android.view.ViewGroup
import app.presenter.BasePresenter2
import app.presenter.PresenterView
import cn.callalin.android.mars.coach.business.tools.voice.listener.PlayVoiceListener
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter.SubjectVoiceItemPresenter
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.SubjectVoiceAddNewView
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.SubjectVoiceItemView

class VoiceAdapter(private val voiceListener: PlayVoiceListener?, private val addNewVoiceListener: View.OnClickListener?) : CommonVoiceAdapter() {

    // View type -2 is the "add new voice" item, which has no presenter
    override fun createPresenter(view: PresenterView?, viewType: Int): BasePresenter2<*, *>? {
        return when {
            viewType == -2 -> null
            else -> SubjectVoiceItemPresenter(view as SubjectVoiceItemView, voiceListener)
        }
    }

    override fun createView(group: ViewGroup?, viewType: Int): PresenterView {
        return when (viewType) {
            -2 -> SubjectVoiceAddNewView.newInstance(group).also {
                // A null listener leaves the add-new view with no click handler.
                addNewVoiceListener?.let { listener ->
                    it.setOnClickListener(listener)
                }
            }

            else -> SubjectVoiceItemView.newInstance(group)
        }
    }

    /**
     * The row type comes straight from the model, so any model whose modelType is -2 gets the
     * add-new row.
     */
    override fun getItemViewType(position: Int): Int = data[position].modelType
}
