/*
 * Holds the new gift notification panel: a LinearLayout that receives gift entries, a description
 * text and a share button text. The factories inflate the layout, whose root must be this class,
 * and onFinishInflate then binds the three children. With private setters, initView is the only
 * writer, so a presenter can fill and wire these views but cannot replace them.
 */
package cn.callalin.android.mars.coach.business.mine.settings.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.BaseView

/**
 * 新礼物通知 view。
 */
class NewGiftNotificationView: LinearLayout, BaseView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    lateinit var flGiftContainer: LinearLayout
        private set

    lateinit var tvGiftDesc: TextView
        private set

    lateinit var tvShareButton: TextView
        private set

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * Lookups run only after inflation has finished, so all three ids must exist among this view's
     * descendants. A missing id makes its cast throw during inflation.
     */
    private fun initView() {
        flGiftContainer = findViewById(R.id.fl_gift_container) as LinearLayout
        tvGiftDesc = findViewById(R.id.tv_gift_desc) as TextView
        tvShareButton = findViewById(R.id.tv_share_button) as TextView
    }

    override fun getView(): View = this

    companion object {
        fun inflateFromParent(parent: ViewGroup?): NewGiftNotificationView {
            return ViewUtils.inflate(parent, R.layout.mars__view_new_gift_notification) as NewGiftNotificationView
        }

        fun inflateFromContext(context: Context?): NewGiftNotificationView {
            return ViewUtils.inflate(context, R.layout.mars__view_new_gift_notification) as NewGiftNotificationView
        }
    }
}
