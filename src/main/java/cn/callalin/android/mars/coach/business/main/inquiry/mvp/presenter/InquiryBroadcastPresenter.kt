/*
 * Rotates a list of text messages inside the dynamicMessage FrameLayout. bind stores the model's
 * messages and runs RotateAnimRunnable at once. Each run slides the first child up and out and the
 * last child in with the next message, then posts itself again 3000 ms later through ToastUtils.
 * bind and onExit both raise rotationGeneration, so an animation started before a rebind or exit
 * ends without scheduling another run.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp.presenter

import cn.callalin.android.core.utils.ToastUtils
import app.presenter.BasePresenter2
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.InquiryBroadcastModel
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.view.InquiryBroadcastView

class InquiryBroadcastPresenter(view: InquiryBroadcastView) : BasePresenter2<InquiryBroadcastView, InquiryBroadcastModel>(view) {
    /**
     * One shared instance, so removeCallbacks can find the pending post.
     */
    private val rotateAnimRunnable: RotateAnimRunnable = RotateAnimRunnable()
    private var dynamicMessageList: List<String> = ArrayList()
    private var rotationGeneration = 0
    /**
     * Removing the pending runnable and advancing the generation stops the rotation from scheduling itself again.
     */
    override fun onExit() {
        rotationGeneration++
        ToastUtils.removeCallbacks(rotateAnimRunnable)
    }

    override fun bind(model: InquiryBroadcastModel?) {
        if (model == null) return
        // Raised before the restart, so an animation still running from the previous bind will not
        // post a second loop.
        rotationGeneration++
        ToastUtils.removeCallbacks(rotateAnimRunnable)
        dynamicMessageList = model.getDynamicMessage()
        rotateAnimRunnable.run()
    }

    // Slides the current message out and the next one in, then schedules itself again.
    private inner class RotateAnimRunnable : Runnable {
        /**
         * Not reset on bind, so a new list continues from the old count modulo its own size.
         */
        private var index = 0
        private lateinit var oldView: View
        private lateinit var addingView: TextView
        override fun run() {
            oldView = view.findViewById<FrameLayout>(R.id.dynamicMessage).getChildAt(0)
            // The last child is placed one container height below, ready to slide up to 0.
            addingView = view.findViewById<FrameLayout>(R.id.dynamicMessage).getChildAt(view.findViewById<FrameLayout>(R.id.dynamicMessage).childCount - 1) as TextView
            addingView.translationY = view.findViewById<FrameLayout>(R.id.dynamicMessage).height.toFloat()
            // With 3 messages, index 0,1,2,3 picks 0,1,2,0; bind must supply a non-empty list,
            // since a size of 0 makes the modulo throw.
            val s = dynamicMessageList[index++ % dynamicMessageList.size]
            addingView.text = s
            playAnimation()
        }

        private fun playAnimation() {
            // Captured now so the end callback can tell whether a bind or exit happened meanwhile.
            val generation = rotationGeneration
            oldView
                    .animate()
                    .setDuration(500)
                    .translationY(-oldView.height.toFloat())
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            // Removing and re-adding moves the finished view to the end of the
                            // children, so the next run treats it as the incoming view and resets
                            // its translationY.
                            view.findViewById<FrameLayout>(R.id.dynamicMessage).removeView(oldView)
                            view.findViewById<FrameLayout>(R.id.dynamicMessage).addView(oldView)
                        }
                    })
                    .start()
            addingView
                    .animate()
                    .setDuration(500)
                    .translationY(0f)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            if (generation == rotationGeneration) {
                                // Schedules the next slide 3000 ms after this one settles, keeping
                                // one message on screen for that long.
                                ToastUtils.postDelayed(rotateAnimRunnable, 3000)
                            }
                        }
                    })
                    .start()
        }
    }
}
