/*
 * Binds the child views of a booking-setting row so a presenter can fill the time, subject, skill
 * and rest labels and handle the edit icon. The companion factories inflate a fixed layout and
 * cast its root to this class. The framework then calls onFinishInflate, which looks up each child
 * once. getCachedView gives a lazy id-to-view lookup for any other child, and clearViewCache
 * empties it.
 */
package cn.callalin.android.mars.coach.business.main.timetable.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.callalin.android.mars.R

/**
 * Each lateinit field can be read from outside but is set only in initView, so reading one before
 * inflation ends throws UninitializedPropertyAccessException.
 */
public class BookingSettingItemView : FrameLayout, PresenterView {
    public lateinit var bookTime: TextView
        private set
    public lateinit var bookSubject: TextView
        private set
    public lateinit var skill: TextView
        private set
    public lateinit var edit: ImageView
        private set
    public lateinit var rest: TextView
        private set
    public lateinit var restLine: View
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs only after the XML children exist, so a view built in code with the one-argument
        // constructor never sets its fields.
        initView()
    }

    private fun initView() {
        bookTime = findViewById<View>(R.id.book_time) as TextView
        bookSubject = findViewById<View>(R.id.book_subject) as TextView
        skill = findViewById<View>(R.id.skill) as TextView
        edit = findViewById<View>(R.id.edit) as ImageView
        rest = findViewById<View>(R.id.rest) as TextView
        restLine = findViewById<View>(R.id.rest_line) as View
    }

    companion object {
        fun newInstance(parent: ViewGroup): BookingSettingItemView {
           // The cast holds only while the layout's root element is this class; any other root
           // throws ClassCastException.
           return ViewInflater.inflate(parent, R.layout.mcjx__booking_setting_template_item) as BookingSettingItemView
        }

        fun newInstance(context: Context): BookingSettingItemView {
            return ViewInflater.inflateFromContext(context, R.layout.mcjx__booking_setting_template_item) as BookingSettingItemView
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    fun getCachedView(i: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A null lookup is stored too, but null counts as a miss, so an absent id is searched
        // again on every call.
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
