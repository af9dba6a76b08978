/*
 * Lays out a new gift notification from f_new_gift_notification, with a LinearLayout container for
 * gift entries, a description text and a share button. After a factory inflates the layout and
 * casts its root, onFinishInflate calls initView. initView caches the three children for the
 * presenter to populate and wire up.
 */
package cn.callalin.android.mars.coach.business.my.settings.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.mars.coach.R

class NewGiftNotificationView : LinearLayout, PresenterView {

    /**
     * This is typed as LinearLayout, so the gift_container element must be a LinearLayout or a
     * subclass of it for the cast in initView to succeed.
     */
    lateinit var flGiftContainer: LinearLayout
    lateinit var tvGiftDesc: TextView
    lateinit var tvShareButton: TextView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View = this

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }


    private fun initView() {
        flGiftContainer = findViewById(R.id.gift_container) as LinearLayout
        tvGiftDesc = findViewById(R.id.gift_desc) as TextView
        // The share button is a TextView looked up by the go_share id, so any click handling has
        // to be attached to this field after inflation.
        tvShareButton = findViewById(R.id.go_share) as TextView
    }

    companion object {

        fun newInstance(parent: ViewGroup?): NewGiftNotificationView {
            return ViewInflater.inflate(parent, R.layout.f_new_gift_notification) as NewGiftNotificationView
        }

        fun newInstance(context: Context?): NewGiftNotificationView {
            return ViewInflater.inflate(context, R.layout.f_new_gift_notification) as NewGiftNotificationView
        }
    }
}
