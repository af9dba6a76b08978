/*
 * Lets the user drag its first child to the right like a switch, reporting progress as a fraction
 * of the screen width. A ViewDragHelper, built the same way in every constructor, handles the
 * drag: clampViewPositionHorizontal feeds live fractions to the listener, and onViewReleased
 * either settles the child at its recorded end position or sends it back to its start. onLayout
 * records both positions from the child, onInterceptTouchEvent and onTouchEvent route touches into
 * the helper, and computeScroll advances the settle frame by frame. startStatus is only read here,
 * so the caller decides which state a completed slide switches to.
 */
package cn.callalin.android.mars.coach.common.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.support.v4.view.ViewCompat
import android.support.v4.widget.ViewDragHelper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout

class SlideRightView : LinearLayout {
    /**
     * Both points are refreshed on every layout. Start is the child's left and top, and end is its
     * right edge at the same top, so a child at left 0 with width 300 ends at x 300.
     */
    private val startPosition = Point()
    private val endPosition = Point()
    private var child: View? = null
    /**
     * Holds the raw, unclamped left from the last drag step and is reset to the start x on each
     * ACTION_DOWN. onViewReleased compares it with the two-thirds threshold.
     */
    private var dragOffset: Int = 0
    /**
     * Fractions sent to the listener during a drag divide by the display width, not by this view's
     * width.
     */
    private val screenWidth: Int
    private lateinit var viewDragHelper: ViewDragHelper
    private var listener: SlideSwitchListener? = null
    /**
     * Passed unchanged to onSlide and negated for onSettled; nothing in this view changes it after
     * a settle.
     */
    var startStatus: Boolean = false

    /**
     * screenWidth is read before the helper is created because every callback divides by it.
     */
    constructor(context: Context?) : super(context) {
        val dm = resources.displayMetrics
        screenWidth = dm.widthPixels

        viewDragHelper = ViewDragHelper.create(this, 1.0f, object : ViewDragHelper.Callback() {
            // Any child may be captured, although the start and end positions are taken only from
            // child 0.
            override fun tryCaptureView(view: View, i: Int): Boolean {
                return true
            }

            // Called on each move step. The left edge is clamped at 0 so the child cannot pass the
            // parent's left side, and the listener gets finalLeft / screenWidth, e.g. 540 / 1080 =
            // 0.5.
            override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
                dragOffset = left
                val finalLeft = Math.max(0, left)
                listener?.onSlide(startStatus, finalLeft.toFloat() / screenWidth)
                return finalLeft
            }

            // A release past two thirds of the screen width completes the switch; otherwise the
            // child springs back. On a 1080-pixel screen the raw offset must exceed 720 (integer
            // math: 1080 * 2 / 3).
            override fun onViewReleased(releasedChild:View, xvel:Float, yvel:Float) {
                if(dragOffset > (screenWidth * 2 / 3)) {
                    // settleCapturedViewAt only starts the settle. The invalidate makes
                    // computeScroll run, which moves the child.
                    viewDragHelper.settleCapturedViewAt(endPosition.x, endPosition.y)
                    postInvalidate()
                    // Reported at release, before the settle or the animator has finished.
                    listener?.onSettled(!startStatus)

                    // Drives onSlide from the released fraction up to 1.0 over 200 ms, alongside
                    // the helper's own settle. juc keeps the status as it was at release, so a
                    // change to startStatus during the animation does not alter what is reported.
                    val animator = ValueAnimator.ofFloat(releasedChild.left.toFloat() / screenWidth, 1.0f)
                    animator.duration = 200L
                    animator.interpolator = LinearInterpolator()
                    val juc = startStatus
                    animator.addUpdateListener { valueAnimator ->
                        val tmpValue = valueAnimator.animatedValue as Float
                        listener?.onSlide(juc, tmpValue)
                    }
                    animator.start()

                } else {
                    // Spring-back path: the fraction animates down to 0.0 over 100 ms, and
                    // onSettled is not called.
                    viewDragHelper.settleCapturedViewAt(startPosition.x, startPosition.y)
                    val animator = ValueAnimator.ofFloat(releasedChild.left.toFloat() / screenWidth, 0.0f)
                    animator.duration = 100L
                    animator.interpolator = LinearInterpolator()
                    val juc = startStatus
                    animator.addUpdateListener { valueAnimator ->
                        val tmpValue = valueAnimator.animatedValue as Float
                        listener?.onSlide(juc, tmpValue)
                    }
                    animator.start()
                    invalidate()
                }
                super.onViewReleased(releasedChild, xvel, yvel)
            }

        })
    }

    /**
     * Creates the same helper and callback as the one-argument constructor.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        val dm = resources.displayMetrics
        screenWidth = dm.widthPixels

        viewDragHelper = ViewDragHelper.create(this, 1.0f, object : ViewDragHelper.Callback() {
            override fun tryCaptureView(view: View, i: Int): Boolean {
                return true
            }

            override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
                dragOffset = left
                val finalLeft = Math.max(0, left)
                listener?.onSlide(startStatus, finalLeft.toFloat() / screenWidth)
                return finalLeft
            }

            override fun onViewReleased(releasedChild:View, xvel:Float, yvel:Float) {
                if(dragOffset > (screenWidth * 2 / 3)) {
                    viewDragHelper.settleCapturedViewAt(endPosition.x, endPosition.y)
                    postInvalidate()
                    listener?.onSettled(!startStatus)

                    val animator = ValueAnimator.ofFloat(releasedChild.left.toFloat() / screenWidth, 1.0f)
                    animator.duration = 200L
                    animator.interpolator = LinearInterpolator()
                    val juc = startStatus
                    animator.addUpdateListener { valueAnimator ->
                        val tmpValue = valueAnimator.animatedValue as Float
                        listener?.onSlide(juc, tmpValue)
                    }
                    animator.start()

                } else {
                    viewDragHelper.settleCapturedViewAt(startPosition.x, startPosition.y)
                    val animator = ValueAnimator.ofFloat(releasedChild.left.toFloat() / screenWidth, 0.0f)
                    animator.duration = 100L
                    animator.interpolator = LinearInterpolator()
                    val juc = startStatus
                    animator.addUpdateListener { valueAnimator ->
                        val tmpValue = valueAnimator.animatedValue as Float
                        listener?.onSlide(juc, tmpValue)
                    }
                    animator.start()
                    invalidate()
                }
                super.onViewReleased(releasedChild, xvel, yvel)
            }

        })
    }

    /**
     * Creates the same helper and callback as the one-argument constructor.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val dm = resources.displayMetrics
        screenWidth = dm.widthPixels

        viewDragHelper = ViewDragHelper.create(this, 1.0f, object : ViewDragHelper.Callback() {
            override fun tryCaptureView(view: View, i: Int): Boolean {
                return true
            }

            override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
                dragOffset = left
                val finalLeft = Math.max(0, left)
                listener?.onSlide(startStatus, finalLeft.toFloat() / screenWidth)
                return finalLeft
            }

            override fun onViewReleased(releasedChild:View, xvel:Float, yvel:Float) {
                if(dragOffset > (screenWidth * 2 / 3)) {
                    viewDragHelper.settleCapturedViewAt(endPosition.x, endPosition.y)
                    postInvalidate()
                    listener?.onSettled(!startStatus)

                    val animator = ValueAnimator.ofFloat(releasedChild.left.toFloat() / screenWidth, 1.0f)
                    animator.duration = 200L
                    animator.interpolator = LinearInterpolator()
                    val juc = startStatus
                    animator.addUpdateListener { valueAnimator ->
                        val tmpValue = valueAnimator.animatedValue as Float
                        listener?.onSlide(juc, tmpValue)
                    }
                    animator.start()

                } else {
                    viewDragHelper.settleCapturedViewAt(startPosition.x, startPosition.y)
                    val animator = ValueAnimator.ofFloat(releasedChild.left.toFloat() / screenWidth, 0.0f)
                    animator.duration = 100L
                    animator.interpolator = LinearInterpolator()
                    val juc = startStatus
                    animator.addUpdateListener { valueAnimator ->
                        val tmpValue = valueAnimator.animatedValue as Float
                        listener?.onSlide(juc, tmpValue)
                    }
                    animator.start()
                    invalidate()
                }
                super.onViewReleased(releasedChild, xvel, yvel)
            }

        })
    }

    /**
     * Each frame advances a settle started in onViewReleased and schedules the next frame until
     * continueSettling reports that it is done.
     */
    override fun computeScroll() {
        super.computeScroll()
        if(viewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Only the first child is tracked. With no children, child stays null and onLayout records
        // nothing.
        child = getChildAt(0)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            // Resets the offset so that a press released without movement is judged from the start
            // position, not from a stale value left by the previous drag.
            dragOffset = startPosition.x
        }
        return viewDragHelper.shouldInterceptTouchEvent(ev)
    }

    /**
     * Runs after LinearLayout has positioned the child, so the recorded points reflect where the
     * child was laid out.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        child?.let {
            startPosition.x = it.left
            startPosition.y = it.top

            endPosition.x = it.right
            endPosition.y = it.top
        }
    }

    /**
     * Returns true so this view keeps receiving the move and up events the helper needs after
     * ACTION_DOWN.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        viewDragHelper.processTouchEvent(event)
        return true
    }

    /**
     * Moves the child back to its start position. It calls no listener and leaves any running settle or
     * animator untouched.
     */
    fun reset() {
        // Shifts the child by its gap to the start, e.g. left 500 with start 0 gives an offset of
        // -500.
        child?.let { it.offsetLeftAndRight(startPosition.x - it.left) }
    }

    /**
     * Only one listener is held, and a new call replaces the old one.
     */
    fun setListener(listener: SlideRightView.SlideSwitchListener) {
        this.listener = listener
    }

    /**
     * onSlide gets a status plus a fraction, which the release animators end at 1.0 after a
     * completed slide and at 0.0 after a spring-back. onSettled gets the switched status.
     */
    interface SlideSwitchListener {

        /**
         * 滑动中
         */
        fun onSlide(startStatus: Boolean, offset: Float)

        /**
         * @param towardPositive 切换后的状态
         */
        fun onSettled(towardPositive: Boolean)
    }
}
