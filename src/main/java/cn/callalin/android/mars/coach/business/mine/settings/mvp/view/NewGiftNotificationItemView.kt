/*
 * Shows one new gift entry, an icon and a count text, which a presenter fills once inflation is
 * done. Inflating the item layout through either factory triggers onFinishInflate, and that binds
 * both children. The layout root must be this class for the factory cast to succeed.
 */
package cn.callalin.android.mars.coach.business.mine.settings.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.BaseView

/**
 * 单个新礼物展示 view。
 */
class NewGiftNotificationItemView : LinearLayout, BaseView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    lateinit var ivGiftIcon: ImageView
        private set

    lateinit var tvGiftCount: TextView
        private set

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * findViewById returns null for an id absent from the layout, and each `as` cast then throws;
     * it also throws when the id names a view of another type. The layout must hold an ImageView
     * and a TextView under these ids.
     */
    private fun initView() {
        ivGiftIcon = findViewById(R.id.iv_gift_icon) as ImageView
        tvGiftCount = findViewById(R.id.tv_gift_count) as TextView
    }

    override fun getView(): View = this

    companion object {

        fun inflateFromParent(parent: ViewGroup?): NewGiftNotificationItemView {
            return ViewUtils.inflate(parent, R.layout.mars__item_new_gift_notification_view) as NewGiftNotificationItemView
        }

        fun inflateFromContext(context: Context?): NewGiftNotificationItemView {
            return ViewUtils.inflate(context, R.layout.mars__item_new_gift_notification_view) as NewGiftNotificationItemView
        }
    }
}
