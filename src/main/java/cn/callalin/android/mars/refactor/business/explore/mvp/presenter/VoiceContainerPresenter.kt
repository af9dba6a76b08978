/*
 * Wires the two subject entries of a VoiceContainerView to VoiceEntryActivity and ties the view's
 * animation to its window attachment. bind makes this presenter the click listener for both
 * entries. onClick picks the subject from whichever view was tapped, starts the activity with that
 * subject and reports an event string through MarsUtils. The attach and detach callbacks start and
 * stop the animation.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.presenter

import android.view.View

import cn.callalin.android.mars.refactor.Subject
import cn.callalin.android.mars.refactor.business.explore.model.VoiceContainerModel
import cn.callalin.android.mars.refactor.business.explore.mvp.view.VoiceContainerView
import cn.callalin.android.mars.refactor.business.voice.mockexam.activity.VoiceEntryActivity
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.ui.framework.mvp.MvpPresenter

class VoiceContainerPresenter(view: VoiceContainerView) : MvpPresenter<VoiceContainerView, VoiceContainerModel>(view), View.OnClickListener {

    /**
     * A null model leaves both entries without a listener, so taps on them do nothing.
     */
    override fun bind(model: VoiceContainerModel?) {
        if (model != null) {
            view.subject2.setOnClickListener(this)
            view.subject3.setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        // Views are matched by identity, so a click from any view other than these two is ignored.
        if (v == view.subject2) {
            val context = view.context
            VoiceEntryActivity.start(context, Subject.TWO)
            MarsUtils.onEvent("首页-科二语音播报")
        } else if (v == view.subject3) {
            val context = view.context
            VoiceEntryActivity.start(context, Subject.THREE)
            MarsUtils.onEvent("首页-科三语音播报")
        }
    }

    override fun needToListenAttachState(): Boolean {
        return true
    }

    override fun onViewAttachedToWindow(v: View?) {
        view.startAnimation()
    }

    override fun onViewDetachedFromWindow(v: View?) {
        view.stopAnimation()
    }

}
