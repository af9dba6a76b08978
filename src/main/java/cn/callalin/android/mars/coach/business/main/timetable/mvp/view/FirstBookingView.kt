/*
 * Header of a booking group, with a divider line, a time label, a count label and a container for
 * user entries. The factories inflate the layout and cast its root to this class. onFinishInflate
 * binds the four fields, so the fields can be used only after the factory returns. The view cache
 * works separately for other ids.
 */
package cn.callalin.android.mars.coach.business.main.timetable.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.mars.R

public class FirstBookingView : LinearLayout, PresenterView {
    public lateinit var line: View
        private set

    public lateinit var reserveTime: TextView
        private set

    public lateinit var reserveCount: TextView
        private set

    /**
     * Typed as LinearLayout so callers can use its layout methods without casting again.
     */
    public lateinit var reserveUserContainer: LinearLayout
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        // The cast to View only checks for null: a missing id throws, and any widget type is
        // accepted.
        line = findViewById<View>(R.id.line) as View
        reserveTime = findViewById<View>(R.id.reserve_time) as TextView
        reserveCount = findViewById<View>(R.id.reserve_count) as TextView
        reserveUserContainer = findViewById<View>(R.id.reserve_user_container) as LinearLayout
    }

    companion object {
        fun newInstance(parent: ViewGroup): FirstBookingView {
            return ViewInflater.inflate(parent, R.layout.mcjx__first_booking_view) as FirstBookingView
        }

        fun newInstance(context: Context): FirstBookingView {
            return ViewInflater.inflateFromContext(context, R.layout.mcjx__first_booking_view) as FirstBookingView
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    fun getCachedView(i: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // Cached hits return without a tree search; clearViewCache must be called if children are
        // swapped, or stale views come back.
        var v = viewCache!![i]
        if (v == null) {
            v = findViewById(i)
            viewCache!![i] = v
        }
        return v
    }

    override fun getView(): View {
        return this
    }

    fun clearViewCache() {
        viewCache?.clear()
    }
}
