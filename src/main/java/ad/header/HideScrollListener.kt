/*
 * On each animation frame, this scrolls the helper's layout by the negated animated value; on the
 * final frame it resets the scroll to 0 and clears the helper's animating flag.
 */
package ad.header

import android.animation.ValueAnimator

/**
 * hide scroll listener
 */
internal class HideScrollListener(private val helper: SlideHeaderHelper) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The animator must produce Int values, or this cast throws.
        val value = animator.animatedValue as Int
        helper.layout.scrollTo(0, -value)
        if (animator.animatedFraction == 1f) {
            helper.layout.scrollTo(0, 0)
            helper.setAnimating(false)
        }
    }
}
