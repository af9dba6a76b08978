/*
 * Shows GPS signal quality as one of two blocks: a good-signal line, or a bad-signal panel with a
 * solution link. The views are found and the click listener is set in onFinishInflate, so
 * updateGpsState must only be called on an inflated instance. Each call swaps which block is
 * visible and writes the accuracy into that block's text.
 */
package cn.callalin.android.mars.coach.business.tools.voice.examsimulator.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.voice.fragment.GpsBadDialogFragment
import cn.callalin.android.ui.framework.mvp.BaseView

class GpsStateView : FrameLayout, BaseView {

    override fun getView(): View = this

    private lateinit var gpsStateWellContent: TextView

    private lateinit var gpsStateBad: RelativeLayout

    private lateinit var gpsStateBadContent: TextView

    private lateinit var solution: TextView

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
        initListener()
    }

    private fun initView() {
        gpsStateWellContent = findViewById(R.id.gps_state_well_content) as TextView
        gpsStateBad = findViewById(R.id.gps_state_bad) as RelativeLayout
        gpsStateBadContent = findViewById(R.id.gps_state_bad_content) as TextView
        solution = findViewById(R.id.solution) as TextView
    }

    private fun initListener() {
        // The solution link opens GpsBadDialogFragment without passing any state from this view.
        solution.setOnClickListener { GpsBadDialogFragment.show() }
    }

    /**
     * Only the text of the block being shown is rewritten, and the hidden block keeps whatever
     * accuracy it last displayed. For example, updateGpsState(false, 12.5f) shows the bad panel
     * and puts 12.5 into its text, leaving the good line unchanged.
     */
    fun updateGpsState(isGpsWell: Boolean, currentAccuracy: Float) {
        if (isGpsWell) {
            gpsStateBad.visibility = View.INVISIBLE
            gpsStateWellContent.visibility = View.VISIBLE
        } else {
            gpsStateBad.visibility = View.VISIBLE
            gpsStateWellContent.visibility = View.INVISIBLE
        }
        if (isGpsWell)
            gpsStateWellContent.text = "GPS信号优，当前精度$currentAccuracy 米"
        else
            gpsStateBadContent.text = "GPS信号差，当前精度${currentAccuracy} 米"
    }

    companion object {

        fun inflate(parent: ViewGroup): GpsStateView {
            return ViewUtils.inflate(
                    parent,
                    R.layout.mars__exam_simulator_gps_state_view) as GpsStateView
        }

        fun inflate(context: Context): GpsStateView {
            return ViewUtils.inflate(
                    context,
                    R.layout.mars__exam_simulator_gps_state_view) as GpsStateView
        }
    }
}
