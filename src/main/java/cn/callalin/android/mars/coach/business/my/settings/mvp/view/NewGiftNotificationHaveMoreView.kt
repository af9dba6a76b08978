/*
 * Provides the "have more" row for new gift notifications as a FrameLayout presenter view inflated
 * from f_new_gift_notification_have_more. Its factories inflate the layout and cast its root.
 * initView runs after inflation but binds no children, so the row's content comes entirely from
 * the layout.
 */
package cn.callalin.android.mars.coach.business.my.settings.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import cn.callalin.android.mars.coach.R

class NewGiftNotificationHaveMoreView : FrameLayout, PresenterView {

    constructor(context: Context) : super(context)

    override fun getView(): View = this

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
    }

    companion object {
        /**
         * Returns the inflated root cast to this class, and the cast throws if the layout root is
         * a different type.
         */
        fun newInstance(parent: ViewGroup?): NewGiftNotificationHaveMoreView {
            return ViewInflater.inflate(parent, R.layout.f_new_gift_notification_have_more) as NewGiftNotificationHaveMoreView
        }

        fun newInstance(context: Context?): NewGiftNotificationHaveMoreView {
            return ViewInflater.inflate(context, R.layout.f_new_gift_notification_have_more) as NewGiftNotificationHaveMoreView
        }
    }

}
