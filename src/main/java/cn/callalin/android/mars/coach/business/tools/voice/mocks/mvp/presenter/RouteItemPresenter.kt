/*
 * Presents one route item row: bind picks an icon or a short text badge, and sets a title that in
 * debug builds carries the direction too. setState moves the row between three states, toggling
 * its markers and a blinking blue dot. Only the blinking state enables updateDistance, which shows
 * the distance from the current point to the item's position. isLight and getContentText expose
 * the bound model to callers.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.presenter

import cn.callalin.android.core.utils.StringUtils

import app.presenter.BasePresenter2

import image.ImageLoader

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.view.RouteItemView
import cn.callalin.android.mars.coach.business.tools.voice.route.location.GpsManager
import cn.callalin.android.mars.coach.business.tools.voice.tts.VoiceUtils

import com.baidu.mapapi.model.LatLng

import java.text.DecimalFormat

/**
 * @packageName cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.presenter
 */
class RouteItemPresenter(view: RouteItemView) : BasePresenter2<RouteItemView, RouteItemModel>(view) {

    private var itemModel: RouteItemModel? = null
    private var blinking: Boolean = false

    /**
     * Created on first use and reused for every blink. It fades from full opacity to 0.3 in 500 ms
     * and back, repeating forever, so one full pulse takes one second.
     */
    private val alphaAnimation: AlphaAnimation by lazy {
        val alphaAnimation = AlphaAnimation(1.0f, 0.3f)
        alphaAnimation.duration = 500
        alphaAnimation.interpolator = LinearInterpolator()
        alphaAnimation.repeatCount = Animation.INFINITE
        alphaAnimation.repeatMode = Animation.REVERSE
        alphaAnimation
    }

    override fun bind(model: RouteItemModel?) {
        model ?: return
        this.itemModel = model

        // Content that StringUtils.isEmpty counts as empty is stored as "", so getContentText
        // returns that value for such items.
        if (StringUtils.isEmpty(model.content)) {
            model.content = ""
        }

        // Exactly one of icon and badge is visible. The hidden one is INVISIBLE rather than GONE,
        // so it keeps its layout space.
        if (StringUtils.isNotEmpty(model.iconUrl)) {
            view.titleText.visibility = View.INVISIBLE
            view.titleIcon.visibility = View.VISIBLE
            VoiceUtils.setBackgroundState(view.titleIcon, model.isDefaultInstruction)
            ImageLoader.displayImage(view.titleIcon, model.iconUrl, 0)
        } else {
            view.titleIcon.visibility = View.INVISIBLE
            view.titleText.visibility = View.VISIBLE
            VoiceUtils.setBackgroundState(view.titleText, model.isDefaultInstruction)
            // Without an icon the badge shows only the result of VoiceUtils.getLastTwoChars on the
            // title.
            view.titleText.text = VoiceUtils.getLastTwoChars(model.title)
        }
        if (CallalinConfig.isDebug() && model.direction != null) {
            val format = DecimalFormat("#.0")
            // With pattern "#.0" a direction of 87.26 is shown as "87.3" on a second line,
            // followed by a unit suffix.
            view.titleContent.text = "${model.title}\n${format.format(model.direction) + "度"}"
        } else {
            view.titleContent.text = model.title
        }

    }

    /**
     * True only when a model is bound and its isLight is true; an unbound presenter reports false.
     */
    val isLight: Boolean
        get() = !(itemModel == null || !(itemModel?.isLight ?: false))

    fun getContentText(): String? {
        return itemModel?.content
    }

    fun startBlueDotBlink() {
        // The dot blinks only when it is already visible; otherwise the call does nothing.
        if (view.blueDot.visibility != View.VISIBLE) {
            return
        }

        view.blueDot.startAnimation(alphaAnimation)
    }

    fun stopBlueDotBlink() {
        view.blueDot.clearAnimation()
    }

    /**
     * State values other than the three companion constants are ignored and leave the blinking
     * flag unchanged.
     */
    fun setState(state: Int) {
        when (state) {
            COMMON -> {
                blinking = false
                view.hideMarkers()
                stopBlueDotBlink()
            }

            STATE_BLINKING -> {
                blinking = true
                view.showCurrentState()
                startBlueDotBlink()
            }

            STATE_HIDDEN -> {
                blinking = false
                view.showCorrectState()
                stopBlueDotBlink()
            }
        }
    }

    fun updateDistance(currentPoint: LatLng?) {
        // Nothing is updated unless the row is in the blinking state and both a point and a model
        // are present.
        if (blinking && currentPoint != null && itemModel != null) {
            view.distance.visibility = View.VISIBLE
            val format = DecimalFormat("#.0")
            val distance = GpsManager.getDistance(currentPoint, itemModel!!.latLng)
            // Distances of 9999 or more show as "9999.0". Under "#.0", 12.34 shows as "12.3" and
            // 0.5 as ".5", each followed by a unit suffix.
            val mileImpossible = if (distance >= 9999) 9999.0 else distance
            view.currentDistance.text = format.format(mileImpossible) + "米"
        }
    }

    companion object {
        const val COMMON = 0
        const val STATE_BLINKING = 1
        const val STATE_HIDDEN = 2
    }
}
