/*
 * Supplies the "more gifts" hint as a BaseView that keeps no child references, so a presenter
 * reaches it only through getView. Both factories inflate the same item layout and cast its root
 * to this class. That layout's root element must therefore be this view, or the cast throws
 * ClassCastException.
 */
package cn.callalin.android.mars.coach.business.mine.settings.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.BaseView

/**
 * 更多礼物提示 view。
 */
class NewGiftNotificationHaveMoreView: FrameLayout, BaseView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {

    }

    /**
     * Returns the frame itself, not an inner child, so the presenter works with the hint as one
     * view.
     */
    override fun getView(): View = this

    companion object {

        fun inflateFromParent(parent: ViewGroup?): NewGiftNotificationHaveMoreView {
            return ViewUtils.inflate(parent, R.layout.mars__item_new_gift_notification_have_more_view) as NewGiftNotificationHaveMoreView
        }

        fun inflateFromContext(context: Context?): NewGiftNotificationHaveMoreView {
            return ViewUtils.inflate(context, R.layout.mars__item_new_gift_notification_have_more_view) as NewGiftNotificationHaveMoreView
        }
    }
}
