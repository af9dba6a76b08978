/*
 * Shows whether the GPS signal is good or bad along with its accuracy, and offers a tap target
 * that opens a help dialog. After inflation the four child views are bound first and the click
 * listener is attached second, since the listener needs the bound solution view. Callers then push
 * each new reading through showGpsState, which toggles the two panels and rewrites the text.
 */
package cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.voice.fragment.GpsBadDialogFragment
import cn.callalin.android.ui.framework.mvp.MvpView

/**
 * GPS状态
 */

class GpsStateView : FrameLayout ,MvpView  {
    private lateinit var gpsStateWellContent: TextView
    private lateinit var gpsStateBad: RelativeLayout
    private lateinit var gpsStateBadContent: TextView
    private lateinit var solution: TextView

    constructor(context: Context):super(context)
    constructor(context: Context,attrs: AttributeSet):super(context,attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
        // Must run after initView, because solution is lateinit and is only bound there.
        initSolutionListener()
    }

    private fun initSolutionListener(){
        solution.setOnClickListener { GpsBadDialogFragment.show() }
    }

    private fun initView(){
        gpsStateWellContent = findViewById<View>(R.id.gps_state_well_content) as TextView
        gpsStateBad = findViewById<View>(R.id.gps_state_bad) as RelativeLayout
        gpsStateBadContent = findViewById<View>(R.id.gps_state_bad_content) as TextView
        solution = findViewById<View>(R.id.solution) as TextView
    }

    override fun getView(): View = this


    /**
     * Example: showGpsState(false, 12.5f) hides the good panel, shows the bad panel and writes
     * 12.5 into the bad-panel text. The panels use INVISIBLE rather than GONE, so both keep their
     * layout space.
     */
    fun showGpsState(gpsState: Boolean, gpsAccuracy:Float) {
        if (gpsState) {
            gpsStateBad.visibility = View.INVISIBLE
            gpsStateWellContent.visibility = View.VISIBLE
        } else {
            gpsStateBad.visibility = View.VISIBLE
            gpsStateWellContent.visibility = View.INVISIBLE
        }
        // the text goes to the view that is visible in the current state
        val stateContent = if (gpsState) gpsStateWellContent else gpsStateBadContent
        stateContent.text = if (gpsState)
            "GPS信号优，当前精度$gpsAccuracy 米"
        else
            "GPS信号差，当前精度$gpsAccuracy 米"
    }

    /**
     * Both helpers cast the inflated root, so the layout's root element must be this class.
     */
    companion object {
        /**GPS状态Layout,参数 parent*/
        fun inflateFromParent(parent: ViewGroup): GpsStateView =
                ViewUtils.inflateWithParent(parent, R.layout.mars__exam_simulator_gps_state_view) as GpsStateView

        /**GPS状态Layout,参数 context*/
        fun inflateFromContext(context: Context): GpsStateView =
                ViewUtils.inflateWithContext(context, R.layout.mars__exam_simulator_gps_state_view) as GpsStateView
    }
}
