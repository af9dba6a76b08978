/*
 * Connects the voice container view to the voice entry screen. Bind makes this presenter the click
 * listener on both subject tiles. A click opens VoiceEntryActivity for subject two or three and
 * logs an event. Attaching the view starts its GIF animations and detaching it stops them.
 */
package cn.callalin.android.mars.coach.business.main.mvp.presenter

import android.view.View
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.refactor.business.explore.model.VoiceContainerModel
import cn.callalin.android.mars.coach.business.main.mvp.view.VoiceContainerView
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.activity.VoiceEntryActivity
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter

class VoiceContainerPresenter(view: VoiceContainerView) : BasePresenter<VoiceContainerView, VoiceContainerModel>(view), View.OnClickListener {

    override fun bind(model: VoiceContainerModel?) {
        bindListeners(model)
    }

    /**
     * Listeners are set only when the model is non-null, and the model's contents are never read.
     */
    fun bindListeners(model: VoiceContainerModel?) {
        model?.let {
            view.subject2.setOnClickListener(this)
            view.subject3.setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        // The clicked view is matched by equality against the two tiles, and any other view is
        // ignored.
        when (v) {
            view.subject2 -> {
                VoiceEntryActivity.start(view.context, Subject.TWO)
                MarsUtils.onEvent("首页-科二语音播报")
            }
            view.subject3 -> {
                VoiceEntryActivity.start(view.context, Subject.THREE)
                MarsUtils.onEvent("首页-科三语音播报")
            }
        }
    }

    override fun shouldListenAttach(): Boolean {
        return true
    }

    override fun onViewAttachedToWindow(v: View?) {
        view.startAnimation()
    }

    override fun onViewDetachedFromWindow(v: View?) {
        view.stopAnimation()
    }
}
