/*
 * Builds a booking summary view that, after inflation, binds a divider line, the time, count and
 * subject labels and a LinearLayout container, and exposes them as read-only properties. Instances
 * come from the companion factories, and the properties are filled only once onFinishInflate has
 * run.
 */
package cn.callalin.android.mars.refactor.business.reservation.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class FirstBookingView : LinearLayout, MvpView {
    /**
     * Reading any of these lateinit properties before initView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var line: View
        private set

    lateinit var reserveTime: TextView
        private set

    lateinit var reserveCount: TextView
        private set

    lateinit var reserveSubject: TextView
        private set

    lateinit var subject: TextView
        private set

    lateinit var reserveUserContainer: LinearLayout
        private set

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binding waits until the XML children have been added, because findViewById called from
        // the constructors would not find them.
        initView()
    }

    // Binds the child views once the layout has been inflated.
    private fun initView() {
        line = findViewById<View>(R.id.line) as View
        reserveTime = findViewById<View>(R.id.reserve_time) as TextView
        reserveCount = findViewById<View>(R.id.reserve_count) as TextView
        reserveSubject = findViewById<View>(R.id.reserve_subject) as TextView
        subject = findViewById<View>(R.id.subject) as TextView
        // The container is exposed as a LinearLayout, so reserve_user_container must have that
        // type in the layout or the cast fails.
        reserveUserContainer = findViewById<View>(R.id.reserve_user_container) as LinearLayout
    }

    override fun getView(): View {
        // Returns this view itself, so presenters that work against MvpView act directly on this
        // layout.
        return this
    }

    companion object {
        fun inflateWithParent(parent: ViewGroup): FirstBookingView {
            // The cast succeeds only when the root of mars__view_first_booking is a
            // FirstBookingView.
            return ViewUtils.inflateForParent(parent, R.layout.mars__view_first_booking) as FirstBookingView
        }

        fun inflateWithContext(context: Context): FirstBookingView {
            return ViewUtils.inflateFromContext(context, R.layout.mars__view_first_booking) as FirstBookingView
        }
    }
}
