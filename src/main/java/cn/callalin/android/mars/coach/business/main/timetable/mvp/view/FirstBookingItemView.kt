/*
 * Binds the twelve child views of one booking entry: avatar, name, booking time, subject, training
 * type, phone, timetable text, two status labels, and refuse and accept buttons inside a button
 * container. The companion factories inflate the layout and cast its root to this class.
 * onFinishInflate then fills every field in one pass, and a presenter reads the fields to show the
 * booking and attach click handling. getCachedView and clearViewCache manage a separate lazy
 * lookup for ids without a field.
 */
package cn.callalin.android.mars.coach.business.main.timetable.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.image.view.CallalinCircleImageView
import cn.callalin.android.mars.R

public class FirstBookingItemView : RelativeLayout, PresenterView {
    /**
     * Typed as a plain View because only its visibility or layout is needed, not any widget
     * methods.
     */
    public lateinit var buttonLayout: View
        private set
    public lateinit var avatar:  CallalinCircleImageView
        private set
    public lateinit var name: TextView
        private set
    public lateinit var bookingTime: TextView
        private set
    public lateinit var refuse: TextView
        private set
    public lateinit var accept: TextView
        private set
    public lateinit var status: TextView
        private set
    public lateinit var subject: TextView
        private set
    public lateinit var statusName: TextView
        private set
    public lateinit var  trainType: TextView
        private set
    public lateinit var  phone: TextView
        private set
    public lateinit var timeTable: TextView
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        // Assignment order differs from declaration order, which does not matter: every field is
        // set before initView returns, or a failed cast aborts inflation.
        avatar = findViewById<View>(R.id.avatar) as CallalinCircleImageView
        name  = findViewById<View>(R.id.name) as TextView
        bookingTime  = findViewById<View>(R.id.booking_time) as TextView
        refuse  = findViewById<View>(R.id.refuse) as TextView
        accept  = findViewById<View>(R.id.accept) as TextView
        status  = findViewById<View>(R.id.status) as TextView
        buttonLayout  = findViewById<View>(R.id.button_layout) as View
        subject  = findViewById<View>(R.id.subject) as TextView
        statusName  = findViewById<View>(R.id.status_name) as TextView
        trainType  = findViewById<View>(R.id.train_type) as TextView
        phone  = findViewById<View>(R.id.phone) as TextView
        timeTable = findViewById<View>(R.id.time_table) as TextView
    }

    companion object {
        fun newInstance(parent: ViewGroup): FirstBookingItemView {
            // Two factories exist so a row can be built either inside a list parent or from a bare
            // Context with no parent.
            return ViewInflater.inflate(parent, R.layout.mcjx__first_booking_item) as FirstBookingItemView
        }

        fun newInstance(context: Context): FirstBookingItemView {
            return ViewInflater.inflateFromContext(context, R.layout.mcjx__first_booking_item) as FirstBookingItemView
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    fun getCachedView(i: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // Example: the first call for an id misses, runs findViewById and stores the result, so a
        // second call for the same id returns the stored view without searching.
        var v = viewCache!![i]
        if (v == null) {
            v = findViewById(i)
            viewCache!![i] = v
        }
        return v
    }

    /**
     * Returns the row itself, so the presenter's view and the inflated root are one object.
     */
    override fun getView(): View {
        return this
    }

    fun clearViewCache() {
        viewCache?.clear()
    }
}
