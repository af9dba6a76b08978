/*
 * Shows GPS quality as one of two panels: a good-signal text, or a bad-signal block that holds a
 * solution link. Owners call updateState with the current fix; it switches which panel is visible
 * and fills that panel's text. Accuracy and bearing are added only in debug builds. Tapping the
 * solution link opens GpsBadDialogFragment. Children are looked up once in onFinishInflate, so the
 * view must come from the layout that newInstance inflates.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.presenter.PresenterView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.tools.voice.fragment.GpsBadDialogFragment
import cn.callalin.android.mars.R

class GpsStateView : FrameLayout, PresenterView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private lateinit var gpsStateWellContent: TextView
    private lateinit var gpsStateBad: RelativeLayout
    private lateinit var gpsStateBadContent: TextView

    private lateinit var solution: TextView

    companion object {
        fun newInstance(parent: ViewGroup): GpsStateView = ViewInflater.inflate(parent, R.layout.tools_voice_trail_gps_state_view) as GpsStateView

        fun newInstance(context: Context): GpsStateView = ViewInflater.inflate(context, R.layout.tools_voice_trail_gps_state_view) as GpsStateView
    }

    override fun getView(): View = this

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
        // initView must run first, because initListener dereferences the lateinit solution field.
        initListener()
    }

    private fun initListener() {
        solution.setOnClickListener { _ ->
            GpsBadDialogFragment.show()
        }
    }

    private fun initView() {
        gpsStateWellContent = findViewById<View>(R.id.gps_state_well_content) as TextView
        gpsStateBad = findViewById<View>(R.id.gps_state_bad) as RelativeLayout
        gpsStateBadContent = findViewById<View>(R.id.gps_state_bad_content) as TextView
        solution = findViewById<View>(R.id.solution) as TextView
    }

    fun updateState(b: Boolean, accuracy: Float, bearing: Float) {
        if (b) {
            // INVISIBLE, not GONE, keeps the hidden panel's space, so the frame's size does not
            // change when the state flips.
            gpsStateBad.visibility = View.INVISIBLE
            gpsStateWellContent.visibility = View.VISIBLE
        } else {
            gpsStateBad.visibility = View.VISIBLE
            gpsStateWellContent.visibility = View.INVISIBLE
        }
        // Only the visible panel's text is updated; the hidden one keeps its last text. In a debug
        // build, accuracy 5.0 and bearing 90.0 append "5.0 米" and "90.0 度" to the message.
        if (b) gpsStateWellContent.setText(if(CallalinConfig.isDebug())"GPS信号优，当前精度" + accuracy + " 米，方向" + bearing + " 度" else "GPS信号优")
        else gpsStateBadContent.setText(if(CallalinConfig.isDebug())"GPS信号差，当前精度" + accuracy + " 米，方向" + bearing + " 度" else "GPS信号差")
    }

}
