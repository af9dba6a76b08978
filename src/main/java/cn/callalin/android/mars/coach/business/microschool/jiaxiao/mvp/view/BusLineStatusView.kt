/*
 * Hosts two SlideRightView switches, one for starting and one for ending a bus line run, and
 * reports each settled slide to a callback. Once the layout is inflated, onFinishInflate binds
 * both switches and attaches listeners. setBusLineReadyStatus then picks which switch sits on top,
 * hides or shows the start switch, and resets both. If callback is null, settled slides are
 * silently ignored.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view

import cn.callalin.android.mars.R

import cn.callalin.android.core.utils.ViewInflater
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.presenter.PresenterView
import cn.callalin.android.mars.coach.common.view.SlideRightView

class BusLineStatusView : FrameLayout, PresenterView {

    /**
     * Receives slide events; a null callback drops them without error.
     */
    var callback: BusStatusChangeCallBack? = null
    lateinit var viewStart: SlideRightView
    lateinit var viewEnd: SlideRightView
    /**
     * Holds the last value passed to setBusLineReadyStatus.
     */
    private var readyStatus = false

    interface BusStatusChangeCallBack {
        // 车辆开始运行
        fun onStartSwitched()

        // 车辆结束运行
        fun onEndSwitched()
    }

    private fun initView() {
        viewStart = findViewById(R.id.view_start)
        viewStart.startStatus = true
        viewStart.setListener(object : SlideRightView.SlideSwitchListener {
            override fun onSlide(switch: Boolean, percent: Float) {
            }

            // Fires onStartSwitched each time the start switch settles, whatever isRightEnd is.
            override fun onSettled(isRightEnd: Boolean) {
                callback?.onStartSwitched()
            }
        })

        viewEnd = findViewById(R.id.view_end)
        viewEnd.startStatus = false
        viewEnd.setListener(object : SlideRightView.SlideSwitchListener {
            override fun onSlide(switch: Boolean, percent: Float) {
            }

            override fun onSettled(isRightEnd: Boolean) {
                callback?.onEndSwitched()
            }
        })
    }

    /**
     * Needs onFinishInflate to have run first, or the lateinit switches throw on access. When
     * true, the start switch goes to the front and becomes VISIBLE. When false, the end switch
     * goes to the front and the start switch is GONE, so only the end switch remains. Both
     * switches are reset either way.
     */
    fun setBusLineReadyStatus(isReady2Start : Boolean){
        readyStatus = isReady2Start
        if (isReady2Start) {
            bringChildToFront(viewStart)
            viewStart.reset()
            viewStart.visibility = View.VISIBLE
            viewEnd.reset()
        } else {
            bringChildToFront(viewEnd)
            viewStart.reset()
            viewStart.visibility = View.GONE
            viewEnd.reset()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    companion object {
        /**
         * The as cast throws ClassCastException if the inflated view is not a BusLineStatusView.
         */
        fun newInstance(parent: ViewGroup): BusLineStatusView = ViewInflater.inflateFromParent(parent, R.layout.mcm__view_bus_line_status) as BusLineStatusView

        fun newInstance(context: Context): BusLineStatusView = ViewInflater.inflateFromContext(context, R.layout.mcm__view_bus_line_status) as BusLineStatusView
    }

    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet)
    constructor(context: Context?, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle)
    constructor(context: Context?) : super(context)

    override fun getView(): View {
        return this
    }
}
