/*
 * Shows one waypoint row in the exam simulator's route list. Once the layout is inflated,
 * onFinishInflate looks up the child views and sets up the blink animation, so every other method
 * needs an inflated instance. Callers move the row between COMMON, STATE_TRACKING and
 * STATE_ARRIVED with setState, which sets the child visibilities and the tracking flag and starts
 * or stops the blue dot's blinking. While the row is tracking, updateDistance measures from a
 * given position to latLng and shows the result as text. The companion methods inflate the row
 * layout and cast its root to this class.
 */
package cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.location.GpsManager
import cn.callalin.android.ui.framework.mvp.MvpView

import com.baidu.mapapi.model.LatLng

import java.text.DecimalFormat

/**
 * 模拟考试 - 寻路项 View
 */
class RouteItemView : RelativeLayout, MvpView {

    private lateinit var topDivider: View
    private lateinit var belowDivider: View
    private lateinit var correctView: View
    private lateinit var blueDot: View

    private lateinit var nike: ImageView
    private lateinit var distance: TextView
    lateinit var titleIcon: CallalinImageView
        private set
    lateinit var titleContent: TextView
        private set
    lateinit var titleText: TextView
        private set
    private lateinit var currentDistance: TextView

    lateinit var content: String
    /**
     * Target position of this row, which updateDistance measures against; it must be assigned
     * before the first tracking update, or reading the lateinit property throws.
     */
    lateinit var latLng: LatLng

    var isLight: Boolean = false

    /** 是否正在跟踪 */
    private var tracking: Boolean = false

    /** 蓝点闪动动画 */
    private val blinkAnimation = AlphaAnimation(1.0f, 0.3f)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * The inflater calls this only after the XML children are attached, which is why the lookups
     * happen here and not in the constructors; a view made with a constructor alone never gets
     * this call.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        initView()
    }

    private fun initView() {
        topDivider = findViewById(R.id.top_divider)
        belowDivider = findViewById(R.id.below_divider)
        correctView = findViewById(R.id.correct_view)
        blueDot = findViewById(R.id.blue_dot)

        nike = findViewById(R.id.nike)
        distance = findViewById(R.id.distance)
        titleIcon = findViewById(R.id.title_icon)
        titleContent = findViewById(R.id.title_content)
        titleText = findViewById(R.id.title_text)
        currentDistance = findViewById(R.id.current_distance)

        // Alpha fades from 1.0 to 0.3 over 500 ms, then REVERSE plays it back, repeating without
        // end, so one dim-and-brighten cycle takes 1000 ms until stopBlinking clears it.
        blinkAnimation.setDuration(500)
        blinkAnimation.setInterpolator(LinearInterpolator())
        blinkAnimation.setRepeatCount(Animation.INFINITE)
        blinkAnimation.setRepeatMode(Animation.REVERSE)
    }

    /**
     * Any value other than the three companion constants matches no branch and changes nothing.
     * STATE_TRACKING leaves the distance view as it was, and updateDistance reveals it on the
     * first position. Each branch makes the blue dot visible or invisible before it starts or
     * stops the blinking, because startBlinking only runs when the dot is visible.
     */
    fun setState(state: Int) {
        when (state) {
            COMMON -> {
                distance.visibility = INVISIBLE
                correctView.visibility = INVISIBLE
                blueDot.visibility = INVISIBLE
                nike.visibility = INVISIBLE
                currentDistance.visibility = INVISIBLE

                tracking = false
                stopBlinking()
            }

            STATE_TRACKING -> {
                correctView.visibility = VISIBLE
                blueDot.visibility = VISIBLE
                nike.visibility = INVISIBLE
                currentDistance.visibility = VISIBLE

                tracking = true
                startBlinking()
            }

            STATE_ARRIVED -> {
                distance.visibility = INVISIBLE
                correctView.visibility = VISIBLE
                blueDot.visibility = VISIBLE
                nike.visibility = VISIBLE
                currentDistance.visibility = INVISIBLE

                tracking = false
                stopBlinking()
            }
        }
    }

    /**
     * Does nothing unless the row is tracking and a position is given. It reveals the distance
     * view and writes the formatted distance to latLng into currentDistance, capped at 9999. For
     * example, 123.456 gives "123.5米", 12000 gives "9999.0米", and 0.4 gives ".4米" because "#.0"
     * drops a leading zero.
     */
    fun updateDistance(lng: LatLng?) {
        if (tracking && lng != null) {
            distance.visibility = VISIBLE

            val decimalFormat = DecimalFormat("#.0")

            val d = GpsManager.instance.getDistanceBetween(lng, latLng)
            currentDistance.text = decimalFormat.format(if (d >= 9999) 9999.0 else d) + "米"
        }
    }

    fun hideTopDivider() {
        topDivider.visibility = INVISIBLE
    }

    fun hideBelowDivider() {
        belowDivider.visibility = INVISIBLE
    }

    /**
     * Because of the visibility check, a call in COMMON state, where the dot is invisible, starts
     * nothing.
     */
    fun startBlinking() {
        if (blueDot.visibility == VISIBLE) {
            // 开始蓝点闪动动画
            blueDot.startAnimation(blinkAnimation)
        }
    }

    /**
     * Drawing of the dot then continues without the alpha transform.
     */
    fun stopBlinking() {
        blueDot.clearAnimation()
    }

    override fun getView(): View {
        return this
    }

    companion object {
        /**
         * The values setState accepts: COMMON hides all markers, STATE_TRACKING shows the dot and
         * live distance, and STATE_ARRIVED shows the dot and the nike image.
         */
        const val COMMON = 0
        const val STATE_TRACKING = 1
        const val STATE_ARRIVED = 2

        /**
         * The cast throws ClassCastException if the root of the layout is not a RouteItemView;
         * inflateFromContext below has the same rule.
         */
        fun inflateFromParent(parent: ViewGroup): RouteItemView {
            return ViewUtils.inflateInParent(parent, R.layout.mars__exam_simulator_rtm_way_item_view) as RouteItemView
        }

        fun inflateFromContext(context: Context): RouteItemView {
            return ViewUtils.inflateWithContext(context, R.layout.mars__exam_simulator_rtm_way_item_view) as RouteItemView
        }
    }
}
