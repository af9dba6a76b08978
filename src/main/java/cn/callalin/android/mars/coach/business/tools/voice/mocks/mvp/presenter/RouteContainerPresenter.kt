/*
 * Hosts one route: bind shows its name, clears the item list and builds a fresh RoutePlayer that
 * gets this presenter as its RouteView, then starts it. Through the RouteView overrides the player
 * adds item rows, scrolls to and colours rows, and puts messages in the title. The running flag is
 * set by start and cleared by stop. While it is cleared, location updates are dropped before they
 * reach the player. The animation and voice calls pass straight through to the current player and
 * do nothing before the first bind.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.presenter

import app.presenter.BasePresenter2

import android.content.Context
import android.view.View

import cn.callalin.android.mars.coach.business.tools.voice.mocks.RoutePlayer
import cn.callalin.android.mars.coach.business.tools.voice.mocks.RouteView
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteModel
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.view.RouteContainerView
import cn.callalin.android.mars.coach.business.tools.voice.route.LineLightType

import com.baidu.mapapi.model.LatLng

/**
 * @packageName cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.presenter
 */
class RouteContainerPresenter(view: RouteContainerView) : BasePresenter2<RouteContainerView, RouteModel>(view), RouteView {

    private var routeModel: RouteModel? = null
    private var routePlayer: RoutePlayer? = null
    private var running: Boolean = false

    override fun bind(model: RouteModel?) {
        model ?: return
        this.routeModel = model
        view.titleView.text = model.routeName
        // Rows from a previously bound route are removed before the new player is created, so row
        // indexes begin again at 0.
        view.contentList.removeAllViews()
        routePlayer = RoutePlayer(model, this)

        start()
    }

    override val context: Context get() = view.context

    override fun addItemView(itemView: View) {
        view.contentList.addView(itemView)
    }

    /**
     * The index must be an existing child of contentList; the scroll target is that row's top
     * offset.
     */
    override fun scrollToPosition(i: Int) {
        val contentScrollView = view.scrollView
        val childView = view.contentList.getChildAt(i)
        contentScrollView.smoothScrollTo(0, childView.top)
    }

    fun start() {
        this.routeModel ?: return

        running = true
        routePlayer?.start()
    }

    /**
     * running is cleared before the model check, so location updates stop even when no route was
     * ever bound.
     */
    fun stop() {
        running = false
        val model = this.routeModel ?: return
        routePlayer?.reset(model.routeId.toString())
    }

    fun stopAnimation() {
        routePlayer?.stopAnimation()
    }

    fun startAnimation() {
        routePlayer?.startAnimation()
    }

    fun onLocationChanged(latLng: LatLng, speed: Double, direction: Float) {
        if (!running) {
            return
        }
        routePlayer?.onLocationChanged(latLng, speed, direction)
    }

    /**
     * Voice is stopped only for routes whose lightType is not LineLightType.NO's type.
     */
    fun resetLightIfActive() {
        val model = this.routeModel ?: return
        if (model.lightType != LineLightType.NO.getType())
            routePlayer?.stopVoice()
    }

    override fun setItemBackgroundColor(i: Int, color: Int) {
        view.contentList.getChildAt(i).setBackgroundColor(color)
    }

    /**
     * The text goes into the title view, replacing the route name, not into a toast.
     */
    override fun showToast(titleText: CharSequence) {
        view.titleView.text = titleText
    }
}
