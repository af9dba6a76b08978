/*
 * Scrolls the helper's layout frame by frame like the hide listener, but on the final frame it
 * only schedules a return to scroll 0 one second later and leaves the animating flag untouched.
 */
package ad.header

import android.animation.ValueAnimator

/**
 * reset scroll listener
 */
internal class ResetScrollListener(private val helper: SlideHeaderHelper) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val value = animator.animatedValue as Int
        helper.layout.scrollTo(0, -value)
        if (animator.animatedFraction == 1f) {
            // The reset runs on the helper's handler, so it can fire after other scroll changes
            // made in that second.
            helper.handler.postDelayed({
                helper.layout.scrollTo(0, 0)
            }, 1000)
        }
    }
}
