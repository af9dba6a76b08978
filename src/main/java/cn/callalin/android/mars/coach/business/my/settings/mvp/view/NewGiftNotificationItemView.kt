/*
 * Represents one gift entry in a new gift notification: an icon and a count inside a LinearLayout
 * inflated from f_new_gift_notification_item. The factories inflate the layout and cast its root.
 * onFinishInflate calls initView, which caches the icon ImageView and the count TextView for the
 * presenter to set.
 */
package cn.callalin.android.mars.coach.business.my.settings.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.mars.coach.R

class NewGiftNotificationItemView : LinearLayout, PresenterView {

    /**
     * These are assigned in initView and stay uninitialized, throwing on access, until
     * onFinishInflate has run.
     */
    lateinit var ivGiftIcon: ImageView
    lateinit var tvGiftCount: TextView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View = this

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        // Both ids must resolve to the declared widget types, because a null or mismatched view
        // fails the cast.
        ivGiftIcon = findViewById(R.id.gift_icon) as ImageView
        tvGiftCount = findViewById(R.id.gift_count) as TextView

    }

    companion object {
        fun newInstance(parent: ViewGroup?): NewGiftNotificationItemView {
            return ViewInflater.inflate(parent, R.layout.f_new_gift_notification_item) as NewGiftNotificationItemView
        }

        fun newInstance(context: Context?): NewGiftNotificationItemView {
            return ViewInflater.inflate(context, R.layout.f_new_gift_notification_item) as NewGiftNotificationItemView
        }
    }

}
