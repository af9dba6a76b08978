/*
 * Home page block with a left and a right entrance, each with a title, description and image, plus
 * a tips count badge on the left that is animated in a loop. Inflation triggers onFinishInflate,
 * which binds every child, and startAnim may run only after that because it reads tvLeftTipsCount.
 * startAnim and stopRepeat share the repeat flag and the animGeneration counter. Each animation
 * end schedules a restart after 3000 ms while both of them still allow it.
 */
package cn.callalin.android.mars.coach.business.main.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import android.animation.Animator
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.presenter.PresenterView
import cn.callalin.android.mars.coach.common.utils.AnimationUtils
import cn.callalin.android.mars.R

class HomePageBigEntranceView : ConstraintLayout, PresenterView {

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Read only in onAnimationEnd and not in the delayed restart, so it is checked once per cycle.
     */
    private var repeat: Boolean = true

    /**
     * Counts startAnim calls. Each listener and pending restart keeps the value that was current
     * when it was created, and does nothing once a newer call has raised the counter. Example:
     * after two calls the counter is 2, so the end of the first animator (generation 1) schedules
     * nothing.
     */
    private var animGeneration: Int = 0

    lateinit var leftEntrance: View
    lateinit var tvLeftEntranceTitle: TextView
    lateinit var tvLeftEntranceDesc: TextView
    lateinit var ivLeftEntranceImage: ImageView

    lateinit var rightEntrance: View
    lateinit var tvRightEntranceTitle: TextView
    lateinit var tvRightEntranceDesc: TextView
    lateinit var ivRightEntranceImage: ImageView

    lateinit var tvLeftTipsCount: TextView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        leftEntrance = findViewById<View>(R.id.left_entrance) as View
        tvLeftEntranceTitle = findViewById<View>(R.id.tv_left_entrance_title) as TextView
        tvLeftEntranceDesc = findViewById<View>(R.id.tv_left_entrance_desc) as TextView
        ivLeftEntranceImage = findViewById<View>(R.id.iv_left_entrance_image) as ImageView

        rightEntrance = findViewById<View>(R.id.right_entrance) as View
        tvRightEntranceTitle = findViewById<View>(R.id.tv_right_entrance_title) as TextView
        tvRightEntranceDesc = findViewById<View>(R.id.tv_right_entrance_desc) as TextView
        ivRightEntranceImage = findViewById<View>(R.id.iv_right_entrance_image) as ImageView

        tvLeftTipsCount = findViewById<View>(R.id.tv_left_tips_count) as TextView
    }

    /**
     * Each call builds a new animator and listener; a loop started by an earlier call stops repeating.
     */
    fun startAnim() {
        // Clears any earlier stopRepeat, so the new loop runs until it is stopped again.
        repeat = true
        val generation = ++animGeneration
        val animator = AnimationUtils.createAnimator(tvLeftTipsCount, 3.0f)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // Replays the animation after a pause until repeating is stopped.
                if (repeat && generation == animGeneration) {
                    // The delay is posted on this view. The runnable checks only the generation,
                    // so if stopRepeat comes during the 3000 ms pause, one more run still starts,
                    // and the loop ends when that run ends.
                    view.postDelayed({
                        if (generation == animGeneration) {
                            animator.start()
                        }
                    }, 3000)
                }
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
        // Starts the first run at once. Later runs come only from the end listener.
        animator.start()
    }

    fun stopRepeat() {
        // Takes effect at the next animation end. A later startAnim sets repeat back to true.
        repeat = false
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View = this

    // Looks a child view up once and remembers it by id.
    fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        val view = viewCache!![id]
        if (view == null) {
            val _v = findViewById<View>(id)
            viewCache!![id] = _v
            return _v
        }

        return view

    }

    fun clearCache() {
        viewCache?.clear()
    }

    companion object {
        fun newInstance(parent: ViewGroup?): HomePageBigEntranceView = ViewInflater.inflateWithParent(parent, R.layout.mars__home_page_big_entrance) as HomePageBigEntranceView

        fun newInstance(context: Context?): HomePageBigEntranceView = ViewInflater.inflateWithContext(context, R.layout.mars__home_page_big_entrance) as HomePageBigEntranceView
    }


}
