/*
 * Builds a row view for a single booking: after inflation it looks up the avatar, name, time,
 * subject, status labels and accept/refuse buttons and exposes them as read-only properties.
 * Callers get an instance through the companion factories, which inflate the layout resource.
 * Inflation triggers onFinishInflate, which binds the children, so the properties can be used only
 * after that.
 */
package cn.callalin.android.mars.refactor.business.reservation.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.image.view.CallalinCircleImageView
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class FirstBookingItemView : RelativeLayout, MvpView {
    /**
     * These properties are set only by initView, and reading any of them before onFinishInflate
     * has run throws UninitializedPropertyAccessException.
     */
    lateinit var name: TextView
        private set

    lateinit var bookingTime: TextView
        private set

    lateinit var avatar: CallalinCircleImageView
        private set

    lateinit var accept: TextView
        private set

    lateinit var refuse: TextView
        private set

    lateinit var status: TextView
        private set

    lateinit var buttonLayout: View
        private set

    lateinit var subject: TextView
        private set

    lateinit var statusName: TextView
        private set

    constructor(context: Context) : super(context) {}

    /**
     * This (Context, AttributeSet) constructor is the one called when the class is created from a
     * layout XML tag.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The XML children exist only after inflation completes, so binding here rather than in
        // the constructors keeps findViewById from coming back empty.
        initView()
    }

    // Binds the child views once the layout has been inflated.
    private fun initView() {
        // Each cast is to a non-null type, so a layout that lacks one of these ids fails here at
        // once rather than later.
        avatar = findViewById<View>(R.id.avatar) as CallalinCircleImageView
        name = findViewById<View>(R.id.name) as TextView
        bookingTime = findViewById<View>(R.id.booking_time) as TextView
        refuse = findViewById<View>(R.id.refuse) as TextView
        accept = findViewById<View>(R.id.accept) as TextView
        status = findViewById<View>(R.id.status) as TextView
        buttonLayout = findViewById<View>(R.id.button_layout) as View
        subject = findViewById<View>(R.id.subject_content) as TextView
        // statusName is bound to the view with id subject, while subject above is bound to
        // subject_content.
        statusName = findViewById<View>(R.id.subject) as TextView
    }

    override fun getView(): View {
        return this
    }

    companion object {
        fun inflateWithParent(parent: ViewGroup): FirstBookingItemView {
            // The cast requires the root element of mars__view_first_booking_item to be this
            // class; otherwise it throws ClassCastException.
            return ViewUtils.inflateForParent(parent, R.layout.mars__view_first_booking_item) as FirstBookingItemView
        }

        fun inflateWithContext(context: Context): FirstBookingItemView {
            return ViewUtils.inflateFromContext(context, R.layout.mars__view_first_booking_item) as FirstBookingItemView
        }
    }
}
