/*
 * Header view for adding a booking-setting item that only inflates its layout and returns itself
 * to presenters. It binds no child views, so any click handling must be attached to the returned
 * view as a whole.
 */
package cn.callalin.android.mars.coach.business.main.timetable.mvp.view

import cn.callalin.android.core.utils.ViewInflater

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import app.presenter.PresenterView

import cn.callalin.android.mars.coach.R

class BookingSettingAddItemView : FrameLayout, PresenterView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    companion object {
        fun newInstance(parent: ViewGroup): BookingSettingAddItemView {
            // The cast requires this class to be the layout's root element; any other root throws
            // ClassCastException.
            return ViewInflater.inflateFromParent(parent, R.layout.mars_coach_header_booking_setting_add_item) as BookingSettingAddItemView
        }

        fun newInstance(context: Context): BookingSettingAddItemView {
            return ViewInflater.inflateFromContext(context, R.layout.mars_coach_header_booking_setting_add_item) as BookingSettingAddItemView
        }
    }

    /**
     * The presenter works directly on this view, since it has no separate content view.
     */
    override fun getView(): View {
        return this
    }
}
